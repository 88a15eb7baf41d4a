/*
 * Contract through which the presenter delivers the fetched industry list to the screen.
 */
package milaza.hosco.com.milaza.ui.register.chooseplant;

import java.util.List;

import milaza.hosco.com.milaza.model.Industry;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface ChoosePlantView extends MvpView{
    void showListIndustry(List<Industry> list);
}
