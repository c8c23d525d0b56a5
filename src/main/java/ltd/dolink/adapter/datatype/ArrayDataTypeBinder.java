/*
 * Serves an array's elements as items for dispatch: the position indexes the array, and the count
 * is its length.
 */
package ltd.dolink.adapter.datatype;

import java.util.Objects;

class ArrayDataTypeBinder extends DispatchBinder {
    private final Object[] data;

    ArrayDataTypeBinder(Object[] data) {
        Objects.requireNonNull(data);
        this.data = data;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the array throw ArrayIndexOutOfBoundsException.
        return this.data[position];
    }

    @Override
    public int getItemCount() {
        return this.data.length;
    }
}
