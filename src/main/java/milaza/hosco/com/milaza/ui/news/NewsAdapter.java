/*
 * Feeds a RecyclerView from a list of News, drawing position 0 with the banner layout and every
 * later position with the plain row layout. updateListItem replaces the whole list. addMore
 * appends and announces only the added range. insertItem inserts without any notification, so the
 * caller must send one. Both holder types fill their views from a News and pass a tap to the
 * listener given at construction.
 */
package milaza.hosco.com.milaza.ui.news;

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
import milaza.hosco.com.milaza.model.News;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;

public class NewsAdapter extends RecyclerView.Adapter<BaseViewHolder>
{
	/**
	 * Codes returned by getItemViewType and checked in onCreateViewHolder; any code other than the
	 * banner one gets a plain row.
	 */
	private static int NEWS_TYPE_BANNER = 1;
	private static int NEWS_TYPE_ITEM = 2;

	private List<News> mData;
	private Context context;
	private IOnNewsClickListener iOnNewsClickListener;

	public NewsAdapter(Context context,IOnNewsClickListener iOnNewsClickListener)
	{
		this.context = context;
		this.mData = new ArrayList<>();
		this.iOnNewsClickListener = iOnNewsClickListener;
	}

	public void updateListItem(List<News> listNews)
	{
		// A null list empties the adapter instead of failing in addAll.
		if(listNews == null)
		{
			listNews = new ArrayList<>();
		}

		mData.clear();
		mData.addAll(listNews);
		notifyDataSetChanged();
	}

	public void addMore(List<News> listNews)
	{
		// The old size is read before appending so the announced range starts there: with 5 items
		// and 3 new ones, positions 5 to 7 are reported as inserted.
		int count = getItemCount();
		mData.addAll(listNews);
		notifyItemRangeInserted(count,listNews.size());
	}

	@NonNull
	@Override
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		if(NEWS_TYPE_BANNER == viewType)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_banner_layout,parent,false);

			return new ViewHolderBanner(view);
		}
		else
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_layout,parent,false);

			return new ViewHolder(view);
		}

	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position)
	{
		if(mData!= null)
		{
			News news = mData.get(position);
			if(news != null)
			{

				// The holder's class, set by the layout chosen in onCreateViewHolder, picks which
				// binder runs.
				if(holder instanceof ViewHolderBanner)
				{
					ViewHolderBanner viewHolderBanner = (ViewHolderBanner) holder;
					viewHolderBanner.bindData(news,iOnNewsClickListener);
				}
				else
				{
					ViewHolder viewHolder = (ViewHolder) holder;
					viewHolder.bindData(news,iOnNewsClickListener);
				}
			}
		}
	}

	public void insertItem(int position,News news)
	{
		// Changes only the list; the RecyclerView shows nothing new until a notify call follows.
		mData.add(position,news);
	}

	@Override
	public int getItemViewType(int position)
	{
		// Only the first row is a banner, so inserting at 0 makes a different News the banner.
		if(position == 0)
		{
			return NEWS_TYPE_BANNER;
		}
		return NEWS_TYPE_ITEM;
	}

	@Override
	public int getItemCount()
	{
		return mData == null ? 0 : mData.size();
	}

	/**
	 * Receives the News of the row that was tapped.
	 */
	public interface IOnNewsClickListener
	{
		void onClickNews(News news);
	}

	/**
	 * Plain row holder whose annotated fields are filled by NewsAdapter$ViewHolder_ViewBinding.
	 */
	public static class ViewHolder extends BaseViewHolder
	{

		@BindView(R.id.tvTitle)
		TextView tvTitle;
		@BindView(R.id.tv_short)
		TextView tvShort;
		@BindView(R.id.iv_image)
		SimpleDraweeView image;
		@BindView(R.id.tv_date)
		TextView tvDate;

		public ViewHolder(View itemView)
		{
			super(itemView);
		}

		void bindData(News news, IOnNewsClickListener iOnNewsClickListener)
		{
			if(news != null)
			{
				if(!TextUtils.isEmpty(news.getPicture()))
				{
					image.setImageURI(news.getPicture());
				}
				tvTitle.setText(news.getTitle());
				tvShort.setText(news.getShortDes());
				tvDate.setText(news.getCreateDate());
				// The lambda captures this bind's News, so a tap reports the item most recently
				// bound to the row; a null listener makes taps do nothing.
				itemView.setOnClickListener(view -> {
					if(iOnNewsClickListener != null)
					{
						iOnNewsClickListener.onClickNews(news);
					}
				});
			}
		}
	}


	/**
	 * Holder for position 0; it shows the short description in tvContent where the plain row uses
	 * tvShort.
	 */
	public static class ViewHolderBanner extends BaseViewHolder
	{

		@BindView(R.id.tvTitle)
		TextView tvTitle;
		@BindView(R.id.tv_content)
		TextView tvContent;
		@BindView(R.id.iv_image)
		SimpleDraweeView image;
		@BindView(R.id.tv_date)
		TextView tvDate;

		public ViewHolderBanner(View itemView)
		{
			super(itemView);
		}

		void bindData(News news, IOnNewsClickListener iOnNewsClickListener)
		{
			if(news != null)
			{
				if(!TextUtils.isEmpty(news.getPicture()))
				{
					image.setImageURI(news.getPicture());
				}
				tvTitle.setText(news.getTitle());
				tvContent.setText(news.getShortDes());
				tvDate.setText(news.getCreateDate());
				itemView.setOnClickListener(view -> {
					if(iOnNewsClickListener != null)
					{
						iOnNewsClickListener.onClickNews(news);
					}
				});
			}
		}
	}

}
