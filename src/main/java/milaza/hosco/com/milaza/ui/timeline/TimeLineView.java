/*
 * Screen callbacks for TimeLinePresenter: a first timeline page or the empty state, appended later
 * pages, the season/farm dropdown, and like or dislike success.
 */
package milaza.hosco.com.milaza.ui.timeline;

import java.util.List;

import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.timeline.model.Timeline;

public interface TimeLineView extends MvpView {
    void showData(List<Timeline> timelineList);

    void showNoData();

    void onLoadmore(List<Timeline> timelineList);

    void showDropDownList(List<SeasonFarm> list);

    void setLikesuccess();

    void setDisLikesuccess();
}
