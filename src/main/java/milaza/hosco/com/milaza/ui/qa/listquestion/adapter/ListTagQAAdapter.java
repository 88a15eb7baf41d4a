/*
 * Shows each Category's name as one text row in a RecyclerView: every holder inflates
 * item_list_tag_qa once and caches its text view, and binding copies the name at the given
 * position into it. The adapter keeps the caller's list by reference, so the row count and
 * contents follow that list.
 */
package milaza.hosco.com.milaza.ui.qa.listquestion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.qa.model.Category;

public class ListTagQAAdapter extends RecyclerView.Adapter<ListTagQAAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in; the view refreshes only after the caller notifies the
     * adapter of changes.
     */
    private List<Category> stringList;
    private Context context;

    public ListTagQAAdapter(List<Category> stringList, Context context) {
        this.stringList = stringList;
        this.context = context;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving attachment to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_tag_qa,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Category string = stringList.get(i);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        viewHolder.tvContentItemTagQa.setText(string.getName() +"");
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContentItemTagQa;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per holder, so rebinds reuse it without searching the view tree
            // again.
            tvContentItemTagQa = itemView.findViewById(R.id.tv_content_item_tag_qa);
        }
    }
}
