/*
 * IosDialog is a Dialog with a nested fluent Builder. The Builder stores a title, a message, a
 * content view, and text with a click listener for each of the confirm, neutral and cancel
 * buttons. Each value can be given as a string or as a string resource id. Every setter returns
 * the builder so calls can be chained, and create() returns a new IosDialog built from the
 * builder's context with the R.style.style_ios theme.
 */
package com.jaldenex.property.activities.repair;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jaldenex.property.R;

public class IosDialog extends Dialog {

    /**
     * Uses the platform's default dialog theme.
     */
    public IosDialog(Context context) {
        super(context);
    }

    /**
     * Takes a theme resource id; create() passes R.style.style_ios through this constructor.
     */
    public IosDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The context is needed to resolve resource ids and to build the dialog; every other field
     * stays null until its setter is called.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String confirm_btnText;
        private String neutral_btnText;
        private String cancel_btnText;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private DialogInterface.OnClickListener neutral_btnClickListener;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        private View contentView;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessageId(int message) {
            // The resource is resolved once, when this method is called, and the builder keeps the
            // resulting string.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitleId(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog content view
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button from resource
         */
        public Builder setConfirmButtonId(int positiveButtonText,
                                          DialogInterface.OnClickListener listener) {
            // The button text and its listener are stored as a pair, so calling again replaces
            // both.
            this.confirm_btnText = (String) context
                    .getText(positiveButtonText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog positive button
         */
        public Builder setConfirmButton(String positiveButtonText,
                                        DialogInterface.OnClickListener listener) {
            this.confirm_btnText = positiveButtonText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog negativeButton from resource
         */
        public Builder setCancelButtonId(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            // The same pairing as the confirm button: a second call overwrites both the text and
            // the listener.
            this.cancel_btnText = (String) context
                    .getText(negativeButtonText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog negativeButton
         */
        public Builder setCancelButton(String negativeButtonText,
                                       DialogInterface.OnClickListener listener) {
            this.cancel_btnText = negativeButtonText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNeutralButtonId(int neutralButtonText, DialogInterface.OnClickListener listener) {
            this.neutral_btnText = (String) context.getText(neutralButtonText); //第三个按钮的文字
            this.neutral_btnClickListener = listener;//第三个按钮的单击监听器
            return this;
        }

        /**
         * The string form of setNeutralButtonId, which skips the resource lookup.
         */
        public Builder setNeutralButton(String neutralButtonText, DialogInterface.OnClickListener listener) {
            this.neutral_btnText = neutralButtonText;
            this.neutral_btnClickListener = listener;
            return this;
        }


        /**
         * Each call returns a new IosDialog instance, so one builder can produce several dialogs.
         */
        @SuppressWarnings("deprecation")
        public IosDialog create() {
            // instantiate the dialog with the custom Theme
            return new IosDialog(context, R.style.style_ios);
        }
    }
}
