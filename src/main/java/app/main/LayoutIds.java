/*
 * Copies seven R.layout ids into constants of the same names. Each field only reads the matching
 * R.layout field, so it holds whatever id the build assigned.
 */
package app.main;

/**
 * Layout ids (R.layout).
 */
public final class LayoutIds {
    public static final int chat_list_player_nick = R.layout.chat_list_player_nick;
    public static final int club_card = R.layout.club_card;
    public static final int emoticon_item = R.layout.emoticon_item;
    public static final int emoticon_page = R.layout.emoticon_page;
    public static final int fragment_changelog = R.layout.fragment_changelog;
    public static final int fragment_club_payin = R.layout.fragment_club_payin;
    public static final int fragment_help = R.layout.fragment_help;
}
