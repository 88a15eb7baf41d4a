/*
 * Adapter that shows Product rows in a RecyclerView, each with an image, code, name, description
 * and SKU. The list starts empty. updateListItem replaces its contents, and addMore appends a page
 * and notifies only the inserted range. setData swaps in the caller's list object itself. The
 * click listener is handed to each holder on bind.
 */
package milaza.hosco.com.milaza.ui.trees;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.Product;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;

public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.ViewHolder> {

  private Context context;
  private List<Product> mData;
  private IOnItemClick<Product> iOnseasonClick;

  public TreeAdapter(Context context, IOnItemClick<Product> iOnseasonClick) {

    this.context = context;
    this.mData = new ArrayList<>();
    this.iOnseasonClick = iOnseasonClick;
  }

  public void updateListItem(List<Product> data) {

    // A null list clears the adapter instead of throwing.
    if (data == null) {
      data = new ArrayList<>();
    }
    mData.clear();
    mData.addAll(data);
    notifyDataSetChanged();
  }

  public void addMore(List<Product> more) {

    // The count taken before appending is the start index of the new rows: with 20 rows, adding 10
    // notifies positions 20 to 29. more must not be null.
    int lastPos = this.getItemCount();
    mData.addAll(more);
    notifyItemRangeInserted(lastPos, more.size());
  }

  @Override
  @NonNull
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    // Inflated against parent without attaching, so the row gets the parent's layout params and
    // RecyclerView adds it itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree_layout, parent, false);
    return new ViewHolder(view, context);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    if (mData != null) {
      Product product = mData.get(i);
      if (product != null) {
        viewHolder.bindData(product, iOnseasonClick);
      }

    }
  }

  public void setData(List<Product> data) {

    // Keeps the passed list, not a copy, so later updateListItem and addMore calls change the
    // caller's list.
    this.mData = data;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {

    // A null list counts as zero rows.
    return mData == null ? 0 : mData.size();
  }

  public static class ViewHolder extends BaseViewHolder {

    private Context context;
    @BindView(R.id.imageView2)
    SimpleDraweeView iv_icon;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_type_tree)
    TextView tvTypeTree;

    public ViewHolder(View itemView, Context context) {
      super(itemView);
      this.context = context;
    }

    void bindData(Product product, IOnItemClick onItemClick) {

      if (product != null) {
        // A null or empty image URL falls back to the bundled no-image drawable.
        if (!TextUtils.isEmpty(product.getImage())) {
          iv_icon.setImageURI(product.getImage());
        } else {
          iv_icon.setImageResource(R.drawable.ic_no_image);
        }

        tvId.setText(String.valueOf(product.getCode()));
        tvName.setText(product.getName());
        tvStatus.setText(product.getDescription());
        tvTypeTree.setText(product.getSku());
      }
    }
  }
}
