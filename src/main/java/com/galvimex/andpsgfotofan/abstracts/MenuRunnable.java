/*
 * Runnable whose two construction flags pick one call on the host's menu. It shows the secondary
 * or the primary menu when isMenu is set, and the content otherwise; isSecondary is ignored when
 * isMenu is false, and each call passes false.
 */
package com.galvimex.andpsgfotofan.abstracts;

final class MenuRunnable implements Runnable {

    final MenuHost host;

    final boolean isSecondary;

    final boolean isMenu;

    MenuRunnable(final MenuHost host, final boolean isMenu, final boolean isSecondary) {
        this.host = host;
        this.isMenu = isMenu;
        this.isSecondary = isSecondary;
    }

    @Override
    public void run() {
        if (isMenu) {
            if (isSecondary) {
                host.menu.showSecondaryMenu(false);
            } else {
                host.menu.showMenu(false);
            }
        } else {
            host.menu.showContent(false);
        }
    }

}
