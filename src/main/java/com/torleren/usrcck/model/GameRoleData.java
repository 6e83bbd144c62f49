/*
 * Mutable holder of the game's role fields, all strings with camel-case names; accessors store and
 * return values unchanged, so a field is null until set and numeric values stay text.
 */
package com.torleren.usrcck.model;

/**
 * 游戏角色数据: what the game tells the SDK about its role.
 */
public class GameRoleData {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Balance kept as text: "100" and "100.50" are both stored as written, with nothing parsed or
     * validated.
     */
    private String roleBalance;
    /**
     * VIP level as text; "0" and "" are different values here, and neither is converted.
     */
    private String vipLevel;
    /**
     * Level as text, so comparing two levels as strings would rank "10" below "9"; parse first for
     * a numeric order.
     */
    private String roleLevel;
    private String partyId;
    private String partyName;
    private String roleGender;
    /**
     * Power as text, which lets a value beyond the int range such as "3000000000" pass unchanged.
     */
    private String rolePower;
    private String partyRoleId;
    private String partyRoleName;
    private String professionId;
    private String profession;
    private String friendList;
    /**
     * Stored as given; no set of allowed names is checked.
     */
    private String eventName;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfession() {
        return profession;
    }

    public String getFriendList() {
        return friendList;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
