package com.beldavia.cbs.models;

/**
 * One leaderboard row as Gson reads it from the LEADERBOARD reply: the player, the rank, the
 * board's type ("chips" or "total_played"), the chips and the games played.
 */
public class Leader {

    public String _id = "";
    public int rank;
    public String type = "";
    public String username = "";
    public String profileImage = "";
    public long chips;
    public long gp;

    public String get_id() {
        return _id;
    }

    public int getRank() {
        return rank;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public long getChips() {
        return chips;
    }

    public long getGp() {
        return gp;
    }
}
