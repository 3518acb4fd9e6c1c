package plus.sbs.AutoBillPay;

import java.io.File;

/**
 * On failure, deletes the cached file directory/fileName. On success it does nothing.
 */
class CacheFileDeleteCallback implements b.c.e.d_2 {
    final String directory;
    final String fileName;
    final NewRequestForPackActivity1 activity;
    
    CacheFileDeleteCallback(NewRequestForPackActivity1 newrequestforpackactivity1, String s, String s1) {
        activity = newrequestforpackactivity1;
        directory = s;
        fileName = s1;
    }

    @Override
    public void a() {
    }

    // On load failure the cached file is removed
    @Override
    public void a(b.c.c.a_2 error) {
        // "/x/images" and "a.png" give "/x/images/a.png". A missing file is skipped, and the
        // delete result is not checked.
        String s = (new StringBuilder()).append(directory).append("/").append(fileName).toString();
        File file = new File(s);
        if (file.exists()) {
            file.delete();
        }
    }
}
