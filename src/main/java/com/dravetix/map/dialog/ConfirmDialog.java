/*
 * Wraps an AlertDialog that Builder creates and shows in one step. The title, message and positive
 * text are fixed in the Builder constructor, while the negative text and listener are optional
 * setters. The positive button goes to ClickListener.onPositiveClick when the listener is that
 * type, otherwise to onConfirm. The negative button exists only when its text was set.
 */
package com.dravetix.map.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A titled yes/no prompt. The positive button reports to the listener; the negative one, if given,
 * reports onCancel. Both close the prompt.
 */
public class ConfirmDialog {
    private final AlertDialog dialog;

    private ConfirmDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * onCancel fires only from the negative button, never when back or an outside touch closes the
     * prompt.
     */
    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Override onPositiveClick to act on the positive button; by default it calls onConfirm.
     */
    public static class ClickListener implements ActionListener {
        public void onPositiveClick() {
            onConfirm();
        }

        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
        }
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String message;
        private final String positiveText;
        private String negativeText;
        private ActionListener listener;

        public Builder(Context context, String title, String message, String positiveText) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setClickListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds and shows the prompt; cancelable says whether back or an outside touch closes it.
         */
        public ConfirmDialog show(boolean cancelable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, (d, which) -> {
                        // ClickListener is checked first so an overridden onPositiveClick takes
                        // over. A plain ActionListener gets onConfirm, and with a null listener
                        // the button only closes the prompt.
                        if (listener instanceof ClickListener) {
                            ((ClickListener) listener).onPositiveClick();
                        } else if (listener != null) {
                            listener.onConfirm();
                        }
                    });
            // With null negative text the negative button is left out, so the prompt offers only
            // the positive choice.
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
            }
            // builder.show() both creates and displays the dialog, so the wrapped dialog is
            // already on screen when returned.
            return new ConfirmDialog(builder.show());
        }

        /**
         * Same as show: it also displays the prompt at once.
         */
        public ConfirmDialog create(boolean cancelable) {
            return show(cancelable);
        }
    }
}
