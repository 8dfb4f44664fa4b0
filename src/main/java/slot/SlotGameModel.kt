package slot

import app.stats.TablePagerFragment

/** VIKING_CHESTS' pay table, as its GameManager creates it (written from that caller): the table pager with its pages. */
class SlotGameModel : TablePagerFragment()
