/*
 * Holds an invitation price as an int, a used flag and an invite code. getInvite_code returns ""
 * instead of null, while the int and the flag default to 0 and false.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

public class InvitaBean {
    private int invitaprice;
    private boolean isUse;

    public int getInvitaprice() {
        return invitaprice;
    }

    private String invite_code ;

    public String getInvite_code() {
        return invite_code==null ?"":invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setInvitaprice(int invitaprice) {
        this.invitaprice = invitaprice;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
    }
}
