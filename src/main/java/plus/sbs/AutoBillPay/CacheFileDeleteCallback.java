/*
 * Callback tied to one file in one directory: the no-argument a() does nothing, while a() with a
 * b.c.c.a_2 argument deletes that file if it is present.
 */
package plus.sbs.AutoBillPay;

import java.io.File;

class CacheFileDeleteCallback implements b.c.e.d_2 {
    final String directory;
    final String fileName;
    final NewRequestForPackActivity1 activity;
    
    CacheFileDeleteCallback(NewRequestForPackActivity1 activity, String directory, String fileName) {
        this.activity = activity;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void a() {
    }

    // On load failure the cached file is removed
    @Override
    public void a(b.c.c.a_2 error) {
        // Joins the two parts with one slash, e.g. "/x/cache" and "a.png" give "/x/cache/a.png".
        File file = new File(directory + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
