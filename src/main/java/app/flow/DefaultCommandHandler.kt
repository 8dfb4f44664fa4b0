package app.flow

import app.stats.TablePagerFragment

/** MAGIC_ENERGY's pay table, as its GameManager creates it: the table pager with its pages. */
class DefaultCommandHandler : TablePagerFragment()
