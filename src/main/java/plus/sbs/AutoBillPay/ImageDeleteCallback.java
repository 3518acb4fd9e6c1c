package plus.sbs.AutoBillPay;

import java.io.File;

/**
 * Removes directory/fileName from disk when a response arrives. The no-argument callback does
 * nothing.
 */
class ImageDeleteCallback implements b.c.e.d_2 {

    final NewRequestInterFlActivity2 activity;
    final String directory;
    final String fileName;

    ImageDeleteCallback(NewRequestInterFlActivity2 a, String dir, String name) {
        activity = a;
        directory = dir;
        fileName = name;
    }

    @Override
    public void a(b.c.c.a_2 response) {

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
