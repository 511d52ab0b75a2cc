package app.game.core.model;

/**
 * One table of the solo table list: the prize it pays and the boot (entry) it takes, as the
 * server sends them.
 */
public class PrizeItem {
    public final String prize;
    public final String boot;

    public PrizeItem(String prize, String boot) {
        this.prize = prize;
        this.boot = boot;
    }

    public String getPrize() {
        return prize;
    }

    public String getBoot() {
        return boot;
    }
}
