package com.veldavo.tshirtdesigner;

import java.io.File;
import java.util.UUID;

/**
 * Names the files generated for a design upload (d-*.svg, sh-*.png in App.tmpDir) and removes
 * them once the upload is over. Item image files stay.
 */
public class FileNameUtils {

    /**
     * Random UUID, so two uploads of one design never reuse a file name.
     */
    public static String uniqueId() {
        return UUID.randomUUID().toString();
    }

    public static void onUploadFinished() {
        File[] files = App.getInstance().tmpDir.listFiles();
        // listFiles returns null if tmpDir is missing or not a directory; nothing to remove then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if ((name.startsWith("d-") && name.endsWith(".svg"))
                    || (name.startsWith("sh-") && name.endsWith(".png"))) {
                // A failed delete is ignored; the file is tried again after the next finished
                // upload.
                file.delete();
            }
        }
    }
}
