/*
 * Holds a name, a label, an item list and an extras map; the fields are final, but both
 * collections can still be changed.
 */
package app.session3;

import java.util.ArrayList;
import java.util.HashMap;

public final class SessionPayload {
  public final String name;
  public final String label;
  public final ArrayList items;
  public final HashMap extras;

  public SessionPayload(String name, String label, ArrayList items, HashMap extras) {
    this.name = name;
    this.label = label;
    this.items = items;
    this.extras = extras;
  }
}
