/*
 * Holds permission identifiers as string constants inside an annotation type. Members declared
 * this way are implicitly public static final fields, and the type defines no elements, so it
 * serves only as a constant holder read as NextfarmPermission.NAME. Each value follows
 * module.resource.action, where module is one of system, category, iot or crop, and action is
 * view, create, update or delete, plus import for contacts.
 */
package milaza.hosco.com.milaza.common;

public @interface NextfarmPermission {
    //User
    String VIEW_USER = "system.user.view";
    String DELETE_USER = "system.user.delete";
    String UPDATE_USER = "system.user.update";
    /**
     * Named ADD but carries the create action, so matching on the action segment treats it like
     * every other create value.
     */
    String ADD_USER = "system.user.create";


    //Role
    String VIEW_ROLE = "system.role.view";
    /**
     * Roles share the system module with users, and every group below lives under category, iot or
     * crop.
     */
    String CREATE_ROLE = "system.role.create";
    String DELETE_ROLE = "system.role.delete";
    String UPDATE_ROLE = "system.role.update";


    //Farm
    String VIEW_FARM = "category.farm.view";
    /**
     * Farm records belong to the category module, so the prefix is category.farm rather than a
     * crop prefix.
     */
    String UPDATE_FARM = "category.farm.update";
    String DELETE_FARM = "category.farm.delete";
    String CREATE_FARM = "category.farm.create";

    //Category 1
    String VIEW_CATEGORY = "category.category.view";
    String UPDATE_CATEGORY = "category.category.update";
    String DELETE_CATEGORY = "category.category.delete";
    String CREATE_CATEGORY = "category.category.create";


    //Employee
    String VIEW_EMPLOYEE = "category.employee.view";
    String UPDATE_EMPLOYEE = "category.employee.update";
    String DELETE_EMPLOYEE = "category.employee.delete";
    String CREATE_EMPLOYEE = "category.employee.create";


    //Contact
    String VIEW_CONTACT = "category.contact.view";
    String UPDATE_CONTACT = "category.contact.update";
    String DELETE_CONTACT = "category.contact.delete";
    String CREATE_CONTACT = "category.contact.create";
    /**
     * Import is the only action in this type beyond view, create, update and delete.
     */
    String IMPORT_CONTACT = "category.contact.import";

    //News
    String VIEW_NEWS = "category.news.view";
    String UPDATE_NEWS = "category.news.update";
    String DELETE_NEWS = "category.news.delete";
    String CREATE_NEWS = "category.news.create";


    //Product
    String VIEW_PRODUCT = "category.product.view";
    /**
     * Products stay in the category module along with farms, categories, employees, contacts and
     * news.
     */
    String UPDATE_PRODUCT = "category.product.update";
    String DELETE_PRODUCT = "category.product.delete";
    String CREATE_PRODUCT = "category.product.create";


    //Device
    String VIEW_DEVICE = "iot.device.view";
    /**
     * Device, gateway and node make up the iot module, and each keeps the same four actions.
     */
    String UPDATE_DEVICE = "iot.device.update";
    String DELETE_DEVICE = "iot.device.delete";
    String CREATE_DEVICE = "iot.device.create";


    //Gateway
    String VIEW_GATEWAY = "iot.gateway.view";
    String UPDATE_GATEWAY = "iot.gateway.update";
    String DELETE_GATEWAY = "iot.gateway.delete";
    String CREATE_GATEWAY = "iot.gateway.create";

    //Node
    String VIEW_NODE = "iot.node.view";
    String UPDATE_NODE = "iot.node.update";
    String DELETE_NODE = "iot.node.delete";
    String CREATE_NODE = "iot.node.create";

    //Season
    String VIEW_SEASON = "crop.season.view";
    /**
     * Season and the groups after it use the crop prefix, except comment and task category, which
     * return to category.
     */
    String UPDATE_SEASON = "crop.season.update";
    String DELETE_SEASON = "crop.season.delete";
    String CREATE_SEASON = "crop.season.create";


    //Farm season
    String VIEW_FARM_SEASON = "crop.farmseason.view";
    /**
     * Compound resource names are joined without a separator, as in farmseason, farmcrop and
     * seasontemplate.
     */
    String UPDATE_FARM_SEASON = "crop.farmseason.update";
    String DELETE_FARM_SEASON = "crop.farmseason.delete";
    String CREATE_FARM_SEASON = "crop.farmseason.create";

    //Crop
    String VIEW_CROP = "crop.crop.view";
    String UPDATE_CROP = "crop.crop.update";
    String DELETE_CROP = "crop.crop.delete";
    String CREATE_CROP = "crop.crop.create";


    //FarmCrop
    String FARM_CROP_VIEW = "crop.farmcrop.view";
    /**
     * These constant names put the resource first and the action last, unlike the names elsewhere,
     * while the string values keep the usual order.
     */
    String FARM_CROP_UPDATE = "crop.farmcrop.update";
    String FARM_CROP_CREATE = "crop.farmcrop.create";
    String FARM_CROP_DELETE = "crop.farmcrop.delete";


    //Pest
    String VIEW_PEST = "crop.pest.view";
    String UPDATE_PEST = "crop.pest.update";
    String DELETE_PEST = "crop.pest.delete";
    String CREATE_PEST = "crop.pest.create";


    //Comment
    String VIEW_COMMENT = "category.comment.view";
    /**
     * Comments sit under category even though the surrounding groups use crop.
     */
    String UPDATE_COMMENT = "category.comment.update";
    String DELETE_COMMENT = "category.comment.delete";
    String CREATE_COMMENT = "category.comment.create";



    //SeasonTemplate
    String VIEW_SEASON_TEMPLATE = "crop.seasontemplate.view";
    String UPDATE_SEASON_TEMPLATE = "crop.seasontemplate.update";
    String DELETE_SEASON_TEMPLATE = "crop.seasontemplate.delete";
    String CREATE_SEASON_TEMPLATE = "crop.seasontemplate.create";

    //Qa
    String VIEW_QA = "crop.qa.view";
    String UPDATE_QA = "crop.qa.update";
    String DELETE_QA = "crop.qa.delete";
    String CREATE_QA = "crop.qa.create";


    //TaskCategory
    String VIEW_TASK_CATEGORY = "category.taskcate.view";
    /**
     * The resource segment here is taskcate, spelled differently from the constant names, so build
     * strings from these constants rather than from the names.
     */
    String UPDATE_TASK_CATEGORY = "category.taskcate.update";
    String DELETE_TASK_CATEGORY = "category.taskcate.delete";
    String CREATE_TASK_CATEGORY = "category.taskcate.create";


    //TaskTemplate
    String VIEW_TASK_TEMPLATE = "crop.tasktemplate.view";
    /**
     * Task templates use the crop module, unlike the task category group just above.
     */
    String UPDATE_TASK_TEMPLATE = "crop.tasktemplate.update";
    String DELETE_TASK_TEMPLATE = "crop.tasktemplate.delete";
    String CREATE_TASK_TEMPLATE = "crop.tasktemplate.create";


    //Task
    String VIEW_TASK = "crop.task.view";
    String UPDATE_TASK = "crop.task.update";
    String DELETE_TASK = "crop.task.delete";
    String CREATE_TASK = "crop.task.create";


    //Diary
    String VIEW_DIARY = "crop.diary.view";
    /**
     * Diary is the last group and follows the same crop-module pattern with the four standard
     * actions.
     */
    String UPDATE_DIARY = "crop.diary.update";
    String DELETE_DIARY = "crop.diary.delete";
    String CREATE_DIARY = "crop.diary.create";

}
