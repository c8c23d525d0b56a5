/*
 * Feeds a DispatchBinder from a caller-owned list, reading the item and the size straight from it
 * on every call.
 */
package ltd.dolink.adapter.datatype;

import java.util.List;
import java.util.Objects;

class ListDataTypeBinder extends DispatchBinder {
    private final List<Object> data;

    ListDataTypeBinder(List<Object> data) {
        // A null list fails here, not at the first row lookup.
        Objects.requireNonNull(data);
        // Stores the caller's list itself, so items added to it show up in the list.
        this.data = data;
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }
}
