/*
 * Base RecyclerView adapter that keeps its rows in an ArrayList and raises the matching change
 * notifications; subclasses still create and bind the view holders.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ItemListAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    private ArrayList<T> items = new ArrayList<>();

    public ItemListAdapter() {
        super();
        setHasStableIds(true);
    }

    /**
     * Reads the old size before adding, so appending 2 items to 3 notifies the range starting at 3
     * with count 2.
     */
    public void appendAll(Collection<T> items) {
        final int itemCount = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(itemCount, items.size());
    }

    public void addAllAt(int index, Collection<T> items) {
        this.items.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stable ids come from hashCode, so items that hash alike share an id.
     */
    @Override
    public long getItemId(int position) {
        final T item = items.get(position);
        return item.hashCode();
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Neither setItems nor resetItems notifies the adapter, and getItems exposes the live list, so
     * the caller must notify after such changes.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    /**
     * Notifies a full data change whether or not the contents differed; the list is rewritten only
     * when they differ.
     */
    public void replaceAll(Collection<T> items) {
        if (!items.equals(this.items)) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public void resetItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }
}
