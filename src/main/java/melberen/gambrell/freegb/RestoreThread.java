/*
 * Restores entries from a text backup on a background thread into the database of the
 * TextRestoreFragment that started it. The file is read twice: once to count lines and size an
 * array, then again to fill it. The lines are taken as name/group pairs, and each pair not already
 * matched in the database is inserted. The owner's nameNumber counter is loaded from the "namNum"
 * preferences, numbers the inserted items and is saved back at the end, while the owner's progress
 * dialog advances per pair and is dismissed when done.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

class RestoreThread extends Thread {
    final TextRestoreFragment owner;
    private final File backupFile;

    RestoreThread(TextRestoreFragment owner, File currentFile) {
        this.owner = owner;
        this.backupFile = currentFile;
    }

    @Override
    public void run() {
        // The progress maximum is TextRestoreFragment's line count, narrowed to int.
        final int lineTotal = (int) owner.lineCount;
        owner.progressDialog.setMax(lineTotal);

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(backupFile);
        } catch (FileNotFoundException ignored) {
            owner.progressDialog.dismiss();
            return;
        }
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);
        int aryLines = 0; //how big do we make the Array?
        try {
            // Each line passes through owner.lastLine, so after this loop it holds null.
            while ((owner.lastLine = br.readLine()) != null) {
                aryLines++;
            }
        } catch (IOException ignored) {
        }

        // rewind the file to read the lines a second time
        try {
            fis.getChannel().position(0);
        } catch (IOException ignored) {
        }

        // put the backup lines into the array
        String line;
        int index = 0;

        // Sized from the first pass; a file that yields no lines gives a zero-length array, and
        // then the loop below inserts nothing.
        String[] ary = new String[aryLines];

        try {
            // The index bound stops the second pass from overrunning the array if it yields more
            // lines than the first; index ends as the number of lines actually stored.
            while (index < ary.length && (line = br.readLine()) != null) {
                ary[index++] = line;
            }
        } catch (IOException ignored) {
        }
        try {
            br.close();
        } catch (IOException ignored) {
        }

        SharedPreferences namePrefs = owner.context.getSharedPreferences("namNum", Context.MODE_PRIVATE);
        owner.nameNumber = namePrefs.getString("namNum", "0");

        Cursor groups1;
        Cursor groups2;
        // each entry takes two lines: the name, then its group
        for (int i = 0; i + 1 < index; i++) {
            int inputVar = 0;
            String mGroup = null;
            String mChild = null;
            String mParent = null;
            String groupNumber = null;
            String newType;
            String urlStripped;
            String name = ary[i];
            i++;
            String currentGroup = ary[i];

            // The bar is set before the counter moves, so it shows the lines finished before this
            // pair.
            owner.progressDialog.setProgress(owner.progress); //increment the progress by the two lines read
            owner.progress++;
            owner.progress++;

            // Removes the characters - + . ^ : ' and comma from the name before the name lookup.
            urlStripped = name.replaceAll("[-+.^:',]", "");
            groups1 = owner.database.queryByName(urlStripped);
            if (groups1.moveToFirst() && groups1.getCount() != 0)
                inputVar = 5;
            groups1.close();
            // An exact group match also marks a duplicate, except when the group is "label", so
            // label entries are skipped only by a name match.
            groups2 = owner.database.queryByHttpExact(currentGroup);
            if (groups2.moveToFirst() && groups2.getCount() != 0) {
                if (!currentGroup.equals("label"))
                    inputVar = 5;
            }
            groups2.close();

            // only entries not yet in the database are added
            if (inputVar <= 0) {
                switch (currentGroup) {
                    case "label":
                        newType = "label";
                        mGroup = "group";
                        // Label entries take the current counter as their group number and advance
                        // it here, then again after the insert, so "4" gives groupNumber "4" and
                        // leaves "6"; other entries advance it by one.
                        groupNumber = owner.nameNumber;
                        // A stored nameNumber that is not numeric makes parseInt throw
                        // NumberFormatException out of run(), with the dialog still shown.
                        owner.groupIndex = Integer.parseInt(owner.nameNumber); //incrementing a string--check for number
                        owner.groupIndex++;
                        owner.nameNumber = String.valueOf(owner.groupIndex);
                        break;
                    case "label1":
                        newType = null;
                        mGroup = "group";
                        groupNumber = owner.nameNumber;
                        owner.groupIndex = Integer.parseInt(owner.nameNumber); //incrementing a string--check for number
                        owner.groupIndex++;
                        owner.nameNumber = String.valueOf(owner.groupIndex);
                        break;
                    default:
                        mChild = "child";
                        mParent = "allDonkeys";
                        newType = "a";
                        // The label branches leave currentType unchanged, so their insert carries
                        // the type of the most recent non-label entry, or null if none came
                        // before.
                        owner.currentType = "a";
                        break;
                }
                owner.database.insertItem(
                        name,
                        currentGroup,
                        newType,
                        owner.currentType,
                        "allDonkeys",
                        "allDonkeys",
                        null,
                        mGroup,
                        mChild,
                        mParent,
                        mParent,
                        null,
                        null,
                        null,
                        "x",
                        null,
                        groupNumber,
                        null,
                        null,
                        null,
                        null,
                        null
                );
                //incrementing a string--check for number
                owner.groupIndex = Integer.parseInt(owner.nameNumber);
                owner.groupIndex++;
                owner.nameNumber = String.valueOf(owner.groupIndex);
            }
        }
        owner.progressDialog.dismiss();

        SharedPreferences.Editor editor = owner.context.getSharedPreferences(
                "Colors", Context.MODE_PRIVATE).edit();
        editor.putString("fart2", "l");
        editor.commit();

        editor = owner.context.getSharedPreferences(
                "y", Context.MODE_PRIVATE).edit();
        editor.putString("y", "a");
        editor.commit();

        editor = owner.context.getSharedPreferences(
                "namNum", Context.MODE_PRIVATE).edit();
        // Saving the counter lets a later restore continue numbering after the items inserted
        // here.
        editor.putString("namNum", owner.nameNumber);
        editor.commit();

        owner.progressDialog.dismiss();
        ScreenNavigator.applyFontMode2(owner.context);
    }
}
