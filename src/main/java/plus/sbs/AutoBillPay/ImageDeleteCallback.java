package plus.sbs.AutoBillPay;

import java.io.File;

/**
 * Removes directory/fileName from disk when the download fails. The no-argument callback (a
 * finished download) does nothing.
 */
class ImageDeleteCallback implements b.c.e.d_2 {

    final NewRequestInterFlActivity2 activity;
    final String directory;
    final String fileName;

    ImageDeleteCallback(NewRequestInterFlActivity2 activity, String directory, String fileName) {
        this.activity = activity;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void a(b.c.c.a_2 error) {

        File file = new File(directory+"/"+fileName);
        if (file.exists()) {
            // The return value of delete() is ignored.
            file.delete();
        }
    }

    @Override
    public void a() {

    }
}
