/*
 * Holds role fields that can only be set. All of them are strings, including level and vip, and
 * each stays null until its setter is called.
 */
package mobi.zendanix.integrate.game;

/**
 * 游戏角色信息，下单时按字段一并上报。
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    private String areaId;
    private String area;
    private String sociaty;
    private String vip;
    private String level;
    /**
     * Free-form extra text that this class passes along unchanged.
     */
    private String extInfo;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
