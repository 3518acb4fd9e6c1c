/*
 * Closes the given Dialog whenever its view is clicked; the DialogHost passed in is kept in a
 * field next to it.
 */
package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;

class HostDialogDismissListener implements View.OnClickListener {
	
	final DialogHost holder;
	final Dialog dialog;
	
	HostDialogDismissListener(DialogHost host, Dialog dialog1) {
		super();
		holder = host;
		dialog = dialog1;
	}
	  
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
