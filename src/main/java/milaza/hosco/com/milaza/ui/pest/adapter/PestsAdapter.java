/*
 * Lists pests in a RecyclerView and filters them by exact pest type. mData holds the full data set
 * and is only changed in place under its own lock. listFillter is what the adapter displays:
 * either the same object as mData or a separate list built by the filter. Loading or appending
 * data resets the display to the full set, while the filter swaps listFillter and reports the
 * match count to an optional CallBackFilter.
 */
package milaza.hosco.com.milaza.ui.pest.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.Pests;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

public class PestsAdapter extends RecyclerView.Adapter<BaseViewHolder> implements Filterable {

    private Context context;
    private List<Pests> mData;
    private List<Pests> listFillter;

    private PestsAdapter.IOnNewsClickListener iOnNewsClickListener;
    private PestsAdapter.CallBackFilter callBackFilter;

    public interface CallBackFilter {
        void onCallBackFilter(int size);
    }

    public interface IOnNewsClickListener {
        void onClickItem(Pests news);
    }

    public PestsAdapter(Context context, IOnNewsClickListener clickListener) {
        this.context = context;
        mData = new ArrayList<>();
        this.iOnNewsClickListener = clickListener;
        // Because the two fields point to one list, an unfiltered adapter shows mData directly,
        // and addMore tells the two states apart by comparing references.
        listFillter = mData;
    }

    public void updateListItem(List<Pests> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Clearing and refilling keeps the same mData object that the filter and the locks use; a
        // null list simply empties the adapter, and any active filter is dropped.
        synchronized (mData) {
            mData.clear();
            mData.addAll(list);
        }
        listFillter = mData;
        notifyDataSetChanged();
    }

    public void addMore(List<Pests> list) {
        // The filter state and the old size are both read before the append. With no filter, 10
        // existing rows plus 5 new ones give an insertion of 5 rows at position 10. With a filter,
        // the visible rows change completely, so a full refresh is used.
        final boolean filtered = listFillter != mData;
        final int top = mData.size();
        synchronized (mData) {
            mData.addAll(list);
        }
        listFillter = mData;
        if (filtered) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(top, list.size());
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pests_layout, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (listFillter != null) {
            Pests pests = listFillter.get(position);
            if (pests != null) {
                ((ViewHolder) holder).bindData(pests, iOnNewsClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listFillter == null ? 0 : listFillter.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android's Filter runs this method on a worker thread and publishResults on the
                // main thread, which is why mData is iterated under its lock.
                String charString = charSequence.toString();
                List<Pests> result;
                // An empty query returns mData itself, so afterwards listFillter equals mData
                // again and addMore treats the adapter as unfiltered.
                if (charString.isEmpty()) {
                    result = mData;
                } else {
                    List<Pests> filter = new ArrayList<>();
                    synchronized (mData) {
                    for (Pests pests : mData) {
                        String type = String.valueOf(pests.getType());
                        // The whole type text must match the query, ignoring case, not just
                        // contain it: the query "Insect" matches the type "insect" but not
                        // "insects".
                        if (type.equalsIgnoreCase(charString.toLowerCase())) {
                            filter.add(pests);
                        }
                    }
                    }
                    result = filter;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The callback receives the number of visible rows, e.g. 0 when nothing matched,
                // before the list is refreshed.
                listFillter = (List<Pests>) filterResults.values;
                if (callBackFilter != null) {
                    callBackFilter.onCallBackFilter(listFillter.size());
                }
                notifyDataSetChanged();
            }
        };
    }

    public void setCallBackFilter(PestsAdapter.CallBackFilter callBackFilter) {
        this.callBackFilter = callBackFilter;
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_id)
        TextView tvTitle;

        @BindView(R.id.tv_name)
        TextView tvType;

        @BindView(R.id.tv_status)
        TextView tvDescription;

        @BindView(R.id.imageView2)
        SimpleDraweeView image;

        @BindView(R.id.tv_type_tree)
        TextView tvDate;

        public ViewHolder(View view) {
            super(view);
        }

        void bindData(Pests pests, PestsAdapter.IOnNewsClickListener listener) {
            if (pests != null) {

                // The images field is read as a JSON array of ImageCollection. Backslashes are
                // stripped before parsing, and only the first entry's url is loaded,
                // center-cropped, through Glide.
                if (!TextUtils.isEmpty(pests.getImages())) {

                    String extractValue = pests.getImages().replace("\\", "");

                    try {
                        List<ImageCollection> listImage = new Gson().fromJson(extractValue, new TypeToken<List<ImageCollection>>() {
                        }.getType());

                        if (listImage != null && listImage.size() > 0) {

                            String url = listImage.get(0).getUrl();

                            Glide.with(image.getContext())
                                    .asBitmap()
                                    .load(url)
                                    .centerCrop()
                                    .into(image);
                        } else {
                            // An empty array, a parse failure and an empty field all fall back to
                            // the no-image placeholder, which also replaces whatever a recycled
                            // holder showed before.
                            image.setImageResource(R.drawable.ic_no_image);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        image.setImageResource(R.drawable.ic_no_image);
                    }
                } else {
                    image.setImageResource(R.drawable.ic_no_image);
                }

                tvTitle.setText(pests.getName());
                tvType.setText(itemView.getContext().getString(R.string.txt_type) + ": " + pests.getType());

                // The description's HTML is reduced to plain text, newlines are removed and the
                // result is lowercased, giving one line after the localized label.
                String description = itemView.getContext().getString(R.string.txt_description) + ": " + Html.fromHtml(pests.getDescription()).toString().replace("\n", "").toLowerCase();
                tvDescription.setText(description);

                tvDate.setText(itemView.getContext().getString(R.string.txt_giong_cay) + ": " + pests.getCrop());
                // The listener is attached again on every bind, so a recycled row reports the pest
                // it currently shows.
                itemView.setOnClickListener((view) -> {
                    if (listener != null) {
                        listener.onClickItem(pests);
                    }
                });
            }
        }
    }
}
