/*
 * Keeps the directory and name of one flag file so that its error overload can remove that file by
 * path; the other overload does nothing.
 */
package plus.sbs.AutoBillPay;

import java.io.File;

/**
 * A failed flag download leaves no file behind; a finished one needs nothing.
 */
class CountryFlagDownloadCallback implements b.c.e.d_2 {
    final NewRequestInterFlActivity1 activity;
    final String directory, fileName;

    CountryFlagDownloadCallback(NewRequestInterFlActivity1 activity, String directory, String fileName) {
        this.activity = activity;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(b.c.c.a_2 error) {
        // The path is rebuilt as the directory, a slash and the name, so both must match where the
        // file was written.
        File file = new File(directory + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
