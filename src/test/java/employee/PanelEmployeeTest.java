/*
 * Tests how PanelEmployee builds its query from the find form, with no applet and no window shown.
 */
package employee;

import static cc.peltevik.SwingSupport.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

import org.junit.Test;

public class PanelEmployeeTest {

  private final PanelEmployee panel = new PanelEmployee(null);

  private PanelFind form() throws Exception {
    Field field = PanelEmployee.class.getDeclaredField("findPanel");
    field.setAccessible(true);
    return (PanelFind) field.get(panel);
  }

  @Test
  public void theQueryJoinsTheFilledFields() throws Exception {
    PanelFind form = form();
    // The filled fields join with and, in the order mail, sn, title. O'Sm gets its quote doubled,
    // each value gets a trailing %, and the LDAP form uses = where the SQL form uses like.
    form.txtLastName.setText("O'Sm");
    form.txtEmail.setText("j");
    form.txtTitle.setText("Manager");
    assertEquals(PanelEmployee.LDAPString + " where mail like 'j%' and sn like 'O''Sm%'"
        + " and title like 'Manager%' order by cn", panel.buildStringSQL());
    assertEquals(PanelEmployee.LDAPString + " where mail = 'j%' and sn = 'O''Sm%'"
        + " and title = 'Manager%' order by cn", panel.buildStringLDAP());
  }

  @Test
  public void anEmptyFormWarnsAndGivesNoQuery() throws Exception {
    // Run on another thread because an empty form brings up a modal warning that answer must
    // close; the query then comes back null.
    FutureTask<String> query = new FutureTask<>(panel::buildStringSQL);
    new Thread(query).start();
    assertEquals("Please enter the search information in one or more fields", answer(null));
    assertNull(query.get());
  }
}
