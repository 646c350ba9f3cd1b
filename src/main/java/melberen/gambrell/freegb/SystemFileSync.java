/*
 * Migrates legacy data for the free (flavor 1) or full (flavor 2) edition out of
 * Corvale/BOOKMARKS_FREE or Corvale/BOOKMARKS/SYSTEM_FILE on external storage, using FileMigrator.
 * Pass 0 imports fullsystem.txt when its second line is short, then migrates fullsystem.db. Pass 1
 * migrates fullsystem2.db and then removes the SYSTEM_FILE folder. If SYSTEM_FILE is missing on
 * the first pass, nothing is migrated and only the Corvale folder is created. Any flavor other
 * than 1 or 2 leaves folderName null, and the File constructor then throws NullPointerException.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemFileSync {

    static void syncSystemFiles(Context ctx, int flavor) {// flavor: 1 free, 2 full

        // Filled with the first 35 lines of fullsystem.txt; positions past the end of the file
        // stay null.
        String[] lines = new String[36];
        // Starts true and is only ever set to false, so a SYSTEM_FILE missing on pass 0 also makes
        // pass 1 skip all work.
        Boolean exists = true;

        for (int pass = 0; pass < 2; pass++)
        {
            File directory = new File(Environment.getExternalStorageDirectory(), "Corvale");
            if (!directory.exists()) {
                directory.mkdirs();
            }

            String folderName = null;

            if (flavor == 2) {
                folderName = "BOOKMARKS";
            }
            if (flavor == 1) {
                folderName = "BOOKMARKS_FREE";
            }

            File directory2 = new File(Environment.getExternalStorageDirectory() + "/Corvale", folderName);

            File systemfile_temp = new File(directory2, "SYSTEM_FILE");
            if (!systemfile_temp.exists()) {
                exists = false;
            }


            if (exists) {
                String fullsystem = null;

                if (pass == 0) {
                    fullsystem = "fullsystem.txt";

                    File fullsystem_temp = new File(systemfile_temp, fullsystem);

                    if (fullsystem_temp.exists()) {
                        FileInputStream is = null;

                        try {
                            is = new FileInputStream(fullsystem_temp);
                        } catch (FileNotFoundException e) {
                        }

                        // If opening failed, an empty stream is read instead, so readLine returns
                        // null and every entry becomes null.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(
                                is != null ? is : new ByteArrayInputStream(new byte[0])));
                        String line = null;

                        try {
                            line = reader.readLine();
                        } catch (IOException e) {
                        }
                        // Reading runs one line ahead of the stores. Once the file ends, readLine
                        // returns null, so a 3-line file fills lines[0] to lines[2] and leaves the
                        // rest null.
                        for (int i = 0; i < 35; i++)// first 35 lines
                        {
                            lines[i] = line;

                            try {
                                line = reader.readLine();
                            } catch (IOException e) {
                            }
                        }
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }

                        // The text import runs only when a second line exists and is under 10
                        // characters. For example, "12" passes, while a one-line file skips the
                        // import and keeps fullsystem.txt.
                        if (lines[1] != null && lines[1].length() < 10)
                        {
                            File directory5 = new File(Environment.getExternalStorageDirectory(), "Corvale");
                            if (!directory5.exists()) {
                                directory5.mkdirs();
                            }

                            File directory_rev = new File(Environment.getExternalStorageDirectory() + "/Corvale", folderName);
                            File systemDirectory = new File(directory_rev, "SYSTEM_FILE");
                            if (!systemDirectory.exists()) {
                                systemDirectory.mkdirs();
                            }

                            if (pass == 0) {
                                File fullsystem2 = new File(systemDirectory, fullsystem);
                                // length is 0 for a missing or empty file. Only a non-empty file
                                // is migrated, with the lines already read, but the file is
                                // deleted in either case.
                                if (fullsystem2 != null && fullsystem2.length() > 0) {
                                    FileMigrator.migrateText(ctx, lines, fullsystem2, folderName);
                                }
                                fullsystem2.delete();
                            }
                        }
                    }
                }

                File directory3 = new File(Environment.getExternalStorageDirectory(), "Corvale");
                if (!directory3.exists()) {
                    directory3.mkdirs();
                }

                File directory4 = new File(Environment.getExternalStorageDirectory() + "/Corvale", folderName);
                File systemfile3 = new File(directory4, "SYSTEM_FILE");
                // Both the SYSTEM_FILE folder and the hidden .SYSTEM_FILE folder are created if
                // absent; the latter holds the text file passed to migrateDatabase.
                if (!systemfile3.exists()) {
                    systemfile3.mkdirs();
                }

                File systemfile4 = new File(directory4, ".SYSTEM_FILE");
                if (!systemfile4.exists()) {
                    systemfile4.mkdirs();
                }

                String condition2 = null;

                if (pass == 0) {
                    condition2 = ".fullsystem3.txt";
                }
                if (pass == 1) {
                    condition2 = ".fullsystem2.txt";
                }


                File systemfile2 = new File(systemfile4, condition2);
                // Pass 0 pairs fullsystem.db with .fullsystem3.txt, and pass 1 pairs
                // fullsystem2.db with .fullsystem2.txt.
                String dbName = "fullsystem.db";
                if (pass == 1) {
                    dbName = "fullsystem2.db";
                }
                File fullsystemdb2 = new File(systemfile3, dbName);

                if (pass == 1 && fullsystemdb2.exists()) {
                }

                // A missing database also has length 0, so only an existing, non-empty database is
                // migrated.
                if (fullsystemdb2 != null && fullsystemdb2.length() > 0) {
                    FileMigrator.migrateDatabase(fullsystemdb2, ctx, systemfile2);
                }


                // after the second pass the old SYSTEM_FILE folder is removed
                if (pass == 1) {
                    if (systemfile3.exists()) {
                        // Each child is deleted before the folder because delete removes only
                        // files and empty directories. If a child cannot be deleted, the folder
                        // stays.
                        String children[] = systemfile3.list();
                        for (int i = 0; i < children.length; i++) {
                            new File(systemfile3, children[i]).delete();
                        }
                        systemfile3.delete();
                    }
                }
            }
        }
    }
}
