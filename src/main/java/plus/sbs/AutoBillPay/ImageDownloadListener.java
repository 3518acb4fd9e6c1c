package plus.sbs.AutoBillPay;

import java.io.File;

/**
 * The logo download's callback: a failed fetch leaves no file behind; success needs nothing.
 */
class ImageDownloadListener implements b.c.e.d_2 {
    final String directory;
    final String fileName;

    ImageDownloadListener(SecondActivity activity, String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(b.c.c.a_2 error) {
        File file = new File(directory, fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
