// Stand-in for MaterialNavigationDrawer's MaterialAccountListener (it.neokree.materialnavigationdrawer.elements.listeners):
// told when the current account's photo is tapped and when another account is chosen in the drawer header.
package it.neokree.materialnavigationdrawer.elements.listeners;

import it.neokree.materialnavigationdrawer.elements.MaterialAccount;

/**
 * Two callbacks, each receiving the account concerned.
 */
public interface MaterialAccountListener {
    void onAccountOpening(MaterialAccount account);

    void onChangeAccount(MaterialAccount newAccount);
}
