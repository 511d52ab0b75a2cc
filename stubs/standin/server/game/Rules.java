// Part of the stand-in game server for the client's development and tests, not the real server.
package standin.server.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The Call Break rules, pure and without state. A card code is "<suit>-<rank>-1": suit S, F, L
 * or K, rank 2..14 (14 = ace), and a last digit that is always 1 (one deck). K is the trump suit,
 * as the client's refreshCardStates treats it. Scores are kept in tenths (3.2 points = 32).
 */
public final class Rules {
    public static final String[] SUITS = {"S", "F", "L", "K"};
    public static final String TRUMP = "K";

    private Rules() {
    }

    public static String code(String suit, int rank) {
        return suit + "-" + rank + "-1";
    }

    public static String suit(String card) {
        return card.split("-")[0];
    }

    public static int rank(String card) {
        return Integer.parseInt(card.split("-")[1]);
    }

    public static boolean isTrump(String card) {
        return suit(card).equals(TRUMP);
    }

    /** The 52 cards, shuffled. */
    public static List<String> shuffledDeck(Random random) {
        List<String> deck = new ArrayList<>();
        for (String s : SUITS) {
            for (int r = 2; r <= 14; r++) {
                deck.add(code(s, r));
            }
        }
        Collections.shuffle(deck, random);
        return deck;
    }

    /** Suits in the client's order S, F, L, K, each by rank. */
    public static void sortHand(List<String> hand) {
        hand.sort(Comparator.comparingInt((String c) -> List.of(SUITS).indexOf(suit(c))).thenComparingInt(Rules::rank));
    }

    /**
     * The cards of the hand that may be played on the trick so far (trick = cards in play order,
     * the first one led). As the client enables them: follow the led suit, with a card that beats
     * the table if there is one (any led card once a trump lies on a non-trump lead); without the
     * led suit, a trump that beats the highest trump on the table; if none can, any card.
     */
    public static List<String> legal(List<String> hand, List<String> trick) {
        if (trick.isEmpty()) {
            return new ArrayList<>(hand);
        }
        String led = suit(trick.get(0));
        List<String> follow = ofSuit(hand, led);
        if (!follow.isEmpty()) {
            if (!led.equals(TRUMP) && !ofSuit(trick, TRUMP).isEmpty()) {
                return follow;
            }
            List<String> beat = above(follow, highest(trick, led));
            return beat.isEmpty() ? follow : beat;
        }
        List<String> beat = above(ofSuit(hand, TRUMP), highest(trick, TRUMP));
        return beat.isEmpty() ? new ArrayList<>(hand) : beat;
    }

    /** Index in the trick of the winning card: the highest trump if any, else the highest led card. */
    public static int trickWinner(List<String> trick) {
        String win = ofSuit(trick, TRUMP).isEmpty() ? suit(trick.get(0)) : TRUMP;
        int best = -1;
        for (int i = 0; i < trick.size(); i++) {
            String c = trick.get(i);
            if (suit(c).equals(win) && (best < 0 || rank(c) > rank(trick.get(best)))) {
                best = i;
            }
        }
        return best;
    }

    /** Round points in tenths: tricks >= bid gives bid + 0.1 per extra trick, else -bid. */
    public static int roundScore(int bid, int tricks) {
        return tricks >= bid ? bid * 10 + (tricks - bid) : -bid * 10;
    }

    /** Tenths as text with one decimal: 32 -> "3.2", -40 -> "-4.0". */
    public static String points(int tenths) {
        return String.format(Locale.ROOT, "%.1f", tenths / 10.0);
    }

    /** A bid from the hand: aces, half the kings, high trumps and long trumps, kept in 1..8. */
    public static int suggestBid(List<String> hand) {
        double est = 0;
        int trumps = 0;
        for (String c : hand) {
            int r = rank(c);
            if (isTrump(c)) {
                trumps++;
                if (r >= 12) {
                    est += 1;
                }
            } else if (r == 14) {
                est += 1;
            } else if (r == 13) {
                est += 0.5;
            }
        }
        est += Math.max(0, trumps - 3);
        return (int) Math.max(1, Math.min(8, Math.round(est)));
    }

    /**
     * A simple legal choice for a bot or a timed-out player. Leading: a non-trump ace or king, else
     * the lowest non-trump, else the lowest card. Following: the cheapest card that wins the trick
     * as it stands, else the cheapest card (non-trumps count as cheaper than trumps).
     */
    public static String choose(List<String> hand, List<String> trick) {
        List<String> legal = legal(hand, trick);
        legal.sort(Comparator.comparingInt((String c) -> isTrump(c) ? 1 : 0).thenComparingInt(Rules::rank));
        if (trick.isEmpty()) {
            for (int i = legal.size() - 1; i >= 0; i--) {
                if (!isTrump(legal.get(i)) && rank(legal.get(i)) >= 13) {
                    return legal.get(i);
                }
            }
            return legal.get(0);
        }
        for (String c : legal) {
            List<String> t = new ArrayList<>(trick);
            t.add(c);
            if (trickWinner(t) == trick.size()) {
                return c;
            }
        }
        return legal.get(0);
    }

    private static List<String> ofSuit(List<String> cards, String s) {
        List<String> out = new ArrayList<>();
        for (String c : cards) {
            if (suit(c).equals(s)) {
                out.add(c);
            }
        }
        return out;
    }

    private static int highest(List<String> cards, String s) {
        int h = 0;
        for (String c : ofSuit(cards, s)) {
            h = Math.max(h, rank(c));
        }
        return h;
    }

    private static List<String> above(List<String> cards, int r) {
        List<String> out = new ArrayList<>();
        for (String c : cards) {
            if (rank(c) > r) {
                out.add(c);
            }
        }
        return out;
    }
}
