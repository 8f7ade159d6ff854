package payments.wizard.data;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * OnTouchListener which handles touch events for scrolling a selectable EditText in a ScrollView
 */
public class EditTextTouchListener implements View.OnTouchListener {

    public EditText editText;

    public EditTextTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Without an EditText the event is ignored. ACTION_MASK strips the pointer index, so
        // multi-touch events compare against the plain action codes.
        if ( editText != null ) {
            // Let the parent know that we are handling things - instructs it to not intercept touch events
            editText.getParent().requestDisallowInterceptTouchEvent(true);

            //Handle different action cases
            switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
                case MotionEvent.ACTION_UP:
                    // Tell the parent that we are done - instructs it to intercept touch events again
                    editText.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles cursor
        // placement, selection and its own scrolling.
        return false;
    }
}
