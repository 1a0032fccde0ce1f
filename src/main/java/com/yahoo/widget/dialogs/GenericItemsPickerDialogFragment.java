/*
 * Builds an alert dialog that lets the user pick from a list of strings and reports the outcome to
 * an ItemsPickedListener. The newInstance factories store the title, items, optional per-item
 * enabled states, single-choice flag, checked index and header layout id in the fragment
 * arguments. onCreateDialog reads them back to choose one of three modes: a radio list with OK and
 * Cancel buttons, a plain tappable list, or an adapter-backed list whose disabled rows report
 * nothing. Every click handler notifies the listener when one is set and then dismisses the
 * fragment, allowing state loss.
 */
package com.yahoo.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.trusted.f;
import androidx.fragment.app.FragmentActivity;

import com.yahoo.mobile.client.android.fuji.R;
import com.yahoo.mobile.client.share.util.Util;

import java.util.ArrayList;

public class GenericItemsPickerDialogFragment extends BaseDialogFragment {
    public static final String ARG_KEY_CHOICE_ITEMS = "argsChoiceItems";
    public static final String ARG_KEY_TITLE = "argsTitle";
    public static String TAG = "GenericItemsChoiceDialogFragments";
    /**
     * Held only in this field and not in the arguments, so a fragment recreated from its arguments
     * has no listener until setListener is called; every callback checks for null.
     */
    public ItemsPickedListener listener;

    public interface ItemsPickedListener {
        void onCancel();

        void onItemPicked(int index);
    }

    /**
     * Adapter for the third mode: one TextView row per enabled-state entry, each drawn enabled or
     * disabled from its matching flag.
     */
    public static final class ItemsAdapter extends BaseAdapter {

        public final Context context;

        public final String[] items;

        public final boolean[] enabledStates;

        public ItemsAdapter(FragmentActivity fragmentActivity, @NonNull String[] items, @NonNull boolean[] enabledStates) {
            this.context = fragmentActivity;
            this.items = items;
            this.enabledStates = enabledStates;
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            // Precondition: items is at least as long as enabledStates, since the row count comes
            // from enabledStates and getView indexes items by row.
            return this.enabledStates.length;
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            return this.items[position];
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            // Every row reports id 0; the dialog's click handler works from the position, not the
            // id.
            return 0L;
        }

        @Override // android.widget.Adapter
        public final View getView(int position, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when one is given, inflating the item layout only when there
            // is none.
            TextView textView = (TextView) view;
            if (textView == null) {
                textView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.fuji_generic_item_picker_dialog, viewGroup, false);
            }
            textView.setText(this.items[position]);
            boolean[] states = this.enabledStates;
            textView.setEnabled(states[position]);
            // Disabled rows also have their click listener cleared.
            if (!states[position]) {
                textView.setOnClickListener(null);
            }
            return textView;
        }
    }

    /**
     * Base factory; the other overloads call it and then add further argument keys.
     */
    public static GenericItemsPickerDialogFragment newInstance(String title, String[] items, ItemsPickedListener itemsPickedListener) {
        GenericItemsPickerDialogFragment genericItemsPickerDialogFragment = new GenericItemsPickerDialogFragment();
        genericItemsPickerDialogFragment.listener = itemsPickedListener;
        Bundle arguments = f.stringBundle(ARG_KEY_TITLE, title);
        arguments.putStringArray(ARG_KEY_CHOICE_ITEMS, items);
        genericItemsPickerDialogFragment.setArguments(arguments);
        return genericItemsPickerDialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        // Assumes the arguments were set by a newInstance factory; missing optional keys fall back
        // to Bundle defaults (null arrays, false, 0).
        Bundle arguments = getArguments();
        String[] stringArray = arguments.getStringArray(ARG_KEY_CHOICE_ITEMS);
        final boolean[] booleanArray = arguments.getBooleanArray("argsChoiceItemsState");
        boolean isSingleChoice = arguments.getBoolean("argsIsSingleChoice");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.fuji_AlertDialogStyle).setCancelable(true);
        String string = arguments.getString(ARG_KEY_TITLE);
        // A non-empty title takes precedence; the header layout is inflated as a custom title only
        // when the title is empty, which the header factory arranges by passing null.
        if (!Util.isEmpty(string)) {
            builder.setTitle(string);
        } else if (arguments.containsKey("argsHeaderLayoutResId")) {
            builder.setCustomTitle(LayoutInflater.from(this.mAppContext).inflate(arguments.getInt("argsHeaderLayoutResId"), (ViewGroup) null));
        }
        // Mode 1: single choice needs both the flag and a non-empty item list; any enabled states
        // are ignored here.
        if (isSingleChoice && !Util.isEmpty(stringArray)) {
            // The rows get no click listener; the choice is read from the list view only when OK
            // is pressed.
            builder.setSingleChoiceItems(stringArray, arguments.getInt("argsCheckedItem"), (DialogInterface.OnClickListener) null);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int which) {
                    ItemsPickedListener itemsPickedListener = GenericItemsPickerDialogFragment.this.listener;
                    if (itemsPickedListener != null) {
                        // getCheckedItemPosition gives ListView.INVALID_POSITION (-1) when no row
                        // is checked, for example when checkedItem was -1.
                        itemsPickedListener.onItemPicked(((AlertDialog) dialogInterface).getListView().getCheckedItemPosition());
                    }
                    GenericItemsPickerDialogFragment.this.dismissAllowingStateLoss();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int which) {
                    ItemsPickedListener itemsPickedListener = GenericItemsPickerDialogFragment.this.listener;
                    if (itemsPickedListener != null) {
                        itemsPickedListener.onCancel();
                    }
                    GenericItemsPickerDialogFragment.this.dismissAllowingStateLoss();
                }
            });
        } else if (Util.isEmpty(stringArray) || Util.isEmpty(booleanArray)) {
            // Mode 2: a plain list where any tap reports its index, used when no enabled states
            // were given or the item list is empty.
            builder.setItems(stringArray, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int which) {
                    ItemsPickedListener itemsPickedListener = GenericItemsPickerDialogFragment.this.listener;
                    if (itemsPickedListener != null) {
                        itemsPickedListener.onItemPicked(which);
                    }
                    GenericItemsPickerDialogFragment.this.dismissAllowingStateLoss();
                }
            });
        } else {
            // Mode 3: items and states are both non-empty and single choice is off, so rows can be
            // shown disabled.
            builder.setAdapter(new ItemsAdapter(getActivity(), stringArray, booleanArray), new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // A tap on a disabled row still dismisses the dialog, but the listener is not
                    // told; with states {true, false}, tapping row 1 just closes it.
                    if (booleanArray[which]) {
                        ItemsPickedListener itemsPickedListener = GenericItemsPickerDialogFragment.this.listener;
                        if (itemsPickedListener != null) {
                            itemsPickedListener.onItemPicked(which);
                        }
                    }
                    GenericItemsPickerDialogFragment.this.dismissAllowingStateLoss();
                }
            });
        }
        return builder.create();
    }

    public void setListener(ItemsPickedListener itemsPickedListener) {
        this.listener = itemsPickedListener;
    }

    /**
     * Converts the list to an array before delegating; the list must not be null.
     */
    public static GenericItemsPickerDialogFragment newInstance(String title, ArrayList<String> arrayList, ItemsPickedListener itemsPickedListener) {
        return newInstance(title, (String[]) arrayList.toArray(new String[arrayList.size()]), itemsPickedListener);
    }

    /**
     * Adds per-item enabled flags, which select mode 3 when both arrays are non-empty and single
     * choice is off.
     */
    public static GenericItemsPickerDialogFragment newInstance(String title, String[] items, final boolean[] itemStates, ItemsPickedListener itemsPickedListener) {
        GenericItemsPickerDialogFragment newInstance = newInstance(title, items, itemsPickedListener);
        newInstance.getArguments().putBooleanArray("argsChoiceItemsState", itemStates);
        return newInstance;
    }

    /**
     * Passes a null title so onCreateDialog falls through to the header layout; with
     * isSingleChoice false and no states, the dialog uses mode 2.
     */
    public static GenericItemsPickerDialogFragment newInstance(int headerLayoutResId, String[] items, boolean isSingleChoice, int checkedItem, ItemsPickedListener itemsPickedListener) {
        GenericItemsPickerDialogFragment newInstance = newInstance(null, items, itemsPickedListener);
        newInstance.getArguments().putBoolean("argsIsSingleChoice", isSingleChoice);
        newInstance.getArguments().putInt("argsCheckedItem", checkedItem);
        newInstance.getArguments().putInt("argsHeaderLayoutResId", headerLayoutResId);
        return newInstance;
    }

    /**
     * Reached when the cancelable dialog is cancelled; with a listener set, only the listener is
     * told and super.onCancel is skipped.
     */
    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        ItemsPickedListener itemsPickedListener = this.listener;
        if (itemsPickedListener != null) {
            itemsPickedListener.onCancel();
        } else {
            super.onCancel(dialogInterface);
        }
    }
}
