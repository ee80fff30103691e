package io.zentevan.pixslider;

import android.view.View;
import android.widget.Toast;

//Cancel listener of the progress dialog shown while photos are imported
class CancelClickListener implements View.OnClickListener {

    final RecyclerFragment fragment;

    //Create instance of the RecyclerFragment
    CancelClickListener(RecyclerFragment fragment) {
        this.fragment = fragment;
    }

    //When clicked canceled toast message is shown to the user, and RecyclerFragments canceled is
    //changed to true, which means that the action has been canceled
    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getActivity(), R.string.action_canceled, Toast.LENGTH_LONG).show();
        // Only the flag is set; a running crop keeps going and its results are dropped when it
        // ends. The next importPhotos clears the flag.
        fragment.canceled = true;
        fragment.progressDialog.dismiss();
    }
}
