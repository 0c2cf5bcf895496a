/*
 * Backs a dialog list with a raw list of strings. Each row inflates list_dialog_item when no
 * recycled view is given, shows its string in the text view and stores the same string as the
 * view's tag. Both public fields must be set before the list asks for rows, since getCount reads
 * items directly.
 */
package app.theme3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.oreo.R;

import java.util.ArrayList;

public final class DialogItemAdapter extends BaseAdapter {
    public ArrayList items;           // list data
    public Context context;       // Context for getView's LayoutInflater

    @Override
    public int getCount() { return items.size(); }

    @Override
    public Object getItem(int i) { return items.get(i); }

    @Override
    public long getItemId(int i) { return i; }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_dialog_item, null);
        }
        String dialogStr = (String) items.get(i);
        ((TextView) view.findViewById(R.id.text)).setText(dialogStr);
        view.setTag(dialogStr);
        return view;
    }
}
