package milaza.hosco.com.milaza.ui.newtimeline.model;

import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

/**
 * One picture picked for a new diary post. It is written into the post in the same JSON shape
 * as ImageCollection, which is how the timeline reads it back.
 */
public class ImageCollectionNewTimeline extends ImageCollection {
}
