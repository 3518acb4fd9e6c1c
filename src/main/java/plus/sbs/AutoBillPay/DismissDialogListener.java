/*
 * Closes the Dialog it was built with on any click of its view, and keeps the
 * ItemAdapter.ItemHolder it was made for in a field.
 */
package plus.sbs.AutoBillPay;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	
	final ItemAdapter.ItemHolder holder;
	final Dialog dialog;
	
	DismissDialogListener(ItemAdapter.ItemHolder holder1, Dialog dialog1) {
		super();
		holder = holder1;
		dialog = dialog1;
	}
	  
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
