package milaza.hosco.com.milaza.ui.timeline.model;

/**
 * One chip of a post's tag strip, built from any of its tag lists: the tag id and its name.
 */
public class TagTimelineModel {

  private int id;
  private String name;

  public TagTimelineModel(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getName() {
    return name;
  }

}
