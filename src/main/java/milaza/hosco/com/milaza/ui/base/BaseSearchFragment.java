package milaza.hosco.com.milaza.ui.base;

/**
 * Base of the list fragments whose toolbar menu carries search and add actions (news, farms,
 * seasons, tasks, pests, trees, apps, dashboard). It works as BaseFragment, which already turns
 * the options menu on.
 */
public abstract class BaseSearchFragment extends BaseFragment {
}
