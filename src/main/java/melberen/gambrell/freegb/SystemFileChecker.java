/*
 * Reports whether a marker path exists under Corvale on external storage. Code 1 checks
 * BOOKMARKS_FREE/.SYSTEM_FILE, code 2 checks BOOKMARKS_FREE/SYSTEM_FILE, and code 3 checks
 * BOOKMARKS/SYSTEM_FILE.
 */
package melberen.gambrell.freegb;

import android.os.Environment;

import java.io.File;

public class SystemFileChecker {
    /**
     * Static; reset at the start of each call so it reflects only the code last checked.
     */
    private static boolean found = false;

    static boolean checkSystemFileExists(int milestoneCode) {
        found = false;
        String systemname = null;
        String folbar = null;

        if (milestoneCode  == 1) {
            systemname = ".SYSTEM_FILE";
            folbar = "BOOKMARKS_FREE";
        }
        if (milestoneCode  == 2) {
            systemname = "SYSTEM_FILE";
            folbar = "BOOKMARKS_FREE";
        }
        if (milestoneCode  == 3) {
            systemname = "SYSTEM_FILE";
            folbar = "BOOKMARKS";
        }

        // Any other code leaves both names null, and the File constructor then throws
        // NullPointerException.
        File systemdir = new File(Environment.getExternalStorageDirectory() + "/Corvale", folbar);
        File system_temp = new File(systemdir, systemname);

        // exists is true for a file or a directory, so either kind satisfies the check.
        if (system_temp.exists()) {
            found = true;
        }
        return found;
    }
}
