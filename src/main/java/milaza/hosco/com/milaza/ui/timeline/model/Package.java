package milaza.hosco.com.milaza.ui.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A packaging tagged on a diary post: its id and name. Named like java.lang.Package, so
 * callers outside this package write it fully qualified.
 */
public class Package {

  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("name")
  @Expose
  private String name;

  public Integer getId() {
    return id;
  }

  public String getName() {
    return name;
  }

}
