/*
 * Builds an AlertDialog whose title and message travel in the fragment arguments, while up to
 * three buttons are configured on the instance itself. A caller creates it with a newInstance
 * factory, adds buttons with the add methods and then shows it. Buttons must be added before
 * onCreateDialog runs, because that is when the builder reads them. After the dialog is shown,
 * button clicks are rewired so that a click runs its processor, and closes the dialog only when
 * that button asks for it. Dismissal is forwarded to an optional listener.
 */
package com.zaltazo.synapptico.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.interfaces.DialogButtonClickedProcessor;

// Meant to be used in succession of calls like: newInstance -> add(Positive/Neutral/Negative)Button -> show
public class CustomizableDialogFragment extends DialogFragment {
    /**
     * Each slot stays null until its add method runs, and a null slot means the dialog shows no
     * such button. These fields are not written to the arguments Bundle.
     */
    ButtonData mPositiveButton = null;
    ButtonData mNegativeButton = null;
    ButtonData mNeutralButton = null;

    DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Both resource ids are resolved to strings here, so the arguments hold text rather than ids.
     * The return type is DialogFragment, so callers must cast to reach the add methods.
     */
    public static DialogFragment newInstance( int titleResId, int messageResId ) {
        DialogFragment frag = new CustomizableDialogFragment();
        Bundle args = new Bundle();
        args.putString( "title", AndroidCommonFunctions.getString( titleResId ) );
        args.putString( "message", AndroidCommonFunctions.getString( messageResId ) );
        frag.setArguments( args );
        return frag;
    }

    public static DialogFragment newInstance( String title, String message ) {
        DialogFragment frag = new CustomizableDialogFragment();
        Bundle args = new Bundle();
        args.putString( "title", title );
        args.putString( "message", message );
        frag.setArguments( args );
        return frag;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The button data and the dismiss listener live only in fields. Keeping the instance
        // across configuration changes is what stops them being lost when the activity is
        // recreated.
        setRetainInstance( true );
    }

    @Override
    public void onDestroyView() {
        // For a retained instance the dialog's dismiss message is cleared. Destroying the view
        // during a configuration change then does not dismiss the dialog or fire onDismiss.
        if ( getDialog() != null && getRetainInstance() )
            getDialog().setDismissMessage( null );
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        String message = getArguments().getString( "message" );
        String title = getArguments().getString( "title" );

        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        builder.setTitle( title );
        builder.setMessage( message );

        // A null listener is passed here. The real click handling is installed in the show
        // listener below, once the Button views exist.
        if ( mPositiveButton != null )
            builder.setPositiveButton( mPositiveButton.mTitleId, null );
        if ( mNegativeButton != null )
            builder.setNegativeButton( mNegativeButton.mTitleId, null );
        if ( mNeutralButton != null )
            builder.setNeutralButton( mNeutralButton.mTitleId, null );
        final AlertDialog dialog = builder.create();

        // Setting the Button's own OnClickListener bypasses AlertDialog's default handling, which
        // would close the dialog after any click. Here only the positive button can close it, and
        // only when its flag is set.
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow( DialogInterface dialog ) {
                AlertDialog alertDialog = ( AlertDialog ) dialog;
                alertDialog.getWindow().setLayout( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );

                if ( mPositiveButton != null ) {
                    Button positiveButton = alertDialog.getButton( DialogInterface.BUTTON_POSITIVE );
                    positiveButton.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View view ) {
                            // The processor runs only while the fragment is still attached, but
                            // the dismiss check below runs either way.
                            if ( isAdded() && mPositiveButton.mOnButtonClickProcessor != null )
                                mPositiveButton.mOnButtonClickProcessor.onButtonClick();

                            if ( mPositiveButton.mDismiss )
                                dismiss();
                        }
                    } );
                }

                if ( mNegativeButton != null ) {
                    Button negativeButton = alertDialog.getButton( DialogInterface.BUTTON_NEGATIVE );
                    negativeButton.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View view ) {
                            // Negative and neutral clicks never dismiss the dialog.
                            if ( isAdded() && mNegativeButton.mOnButtonClickProcessor != null )
                                mNegativeButton.mOnButtonClickProcessor.onButtonClick();
                        }
                    } );
                }

                if ( mNeutralButton != null ) {
                    Button neutralButton = alertDialog.getButton( DialogInterface.BUTTON_NEUTRAL );
                    neutralButton.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View view ) {
                            if ( isAdded() && mNeutralButton.mOnButtonClickProcessor != null )
                                mNeutralButton.mOnButtonClickProcessor.onButtonClick();
                        }
                    } );
                }
            }
        } );

        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside( false );
        return dialog;
    }

    /**
     * Holds a button's title string resource id, its optional click processor and whether a click
     * dismisses the dialog.
     */
    public class ButtonData {
        int                             mTitleId;
        DialogButtonClickedProcessor    mOnButtonClickProcessor = null;
        boolean                         mDismiss                = false;

        public ButtonData( int titleId, DialogButtonClickedProcessor onButtonClickProcessor, boolean dismiss ) {
            mTitleId                = titleId;
            mOnButtonClickProcessor = onButtonClickProcessor;
            mDismiss                = dismiss;
        }
    }

    /**
     * Calling an add method again replaces the earlier data for that slot.
     */
    public void addPositiveButton( int titleResId, DialogButtonClickedProcessor processor, boolean dismiss ) {
        mPositiveButton = new ButtonData( titleResId, processor, dismiss );
    }

    /**
     * Shorthand that keeps the dialog open after a positive click.
     */
    public void addPositiveButton( int titleResId, DialogButtonClickedProcessor processor ) {
        addPositiveButton( titleResId, processor, false );
    }

    public void addNegativeButton( int titleResId, DialogButtonClickedProcessor processor ) {
        mNegativeButton = new ButtonData( titleResId, processor, false );
    }

    public void addNeutralButton( int titleResId, DialogButtonClickedProcessor processor ) {
        mNeutralButton = new ButtonData( titleResId, processor, false );
    }

    public void setOnDismissListener( DialogInterface.OnDismissListener onDismissListener ) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss( @NonNull DialogInterface dialog ) {
        super.onDismiss( dialog );

        // The listener receives null rather than the dialog interface. After it runs, the dialog
        // is also cancelled.
        if ( mOnDismissListener != null )
            mOnDismissListener.onDismiss( null );

        dialog.cancel();
    }
}
