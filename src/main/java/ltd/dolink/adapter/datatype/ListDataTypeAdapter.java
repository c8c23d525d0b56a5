/*
 * A concrete adapter built from a list, an array or a ready binder. Every constructor ends with
 * one DispatchBinder, and getItem reads from it.
 */
package ltd.dolink.adapter.datatype;

import androidx.annotation.NonNull;

import java.util.List;

public class ListDataTypeAdapter extends DataTypeAdapter {

    public ListDataTypeAdapter(@NonNull DispatchBinder dispatchBinder) {
        super(dispatchBinder);
    }

    public ListDataTypeAdapter(@NonNull List<Object> data) {
        this(new ListDataTypeBinder(data));
    }

    public ListDataTypeAdapter(@NonNull Object[] data) {
        // ArrayDataTypeBinder rejects a null array with NullPointerException.
        this(new ArrayDataTypeBinder(data));
    }

    @Override
    public Object getItem(int position) {
        return getDataTypeBinder().getItem(position);
    }
}
