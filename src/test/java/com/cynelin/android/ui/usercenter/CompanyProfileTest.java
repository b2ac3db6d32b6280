/*
 * Logs in, opens the company profile screen and checks that its name and address fields show what
 * the server returns for user/company.
 */
package com.cynelin.android.ui.usercenter;

import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CompanyProfileTest extends ServerTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Test
    public void theDriversCompanyIsShown() {
        // The login has to happen here because the class setup only starts the server.
        AppTestSupport.login();
        CompanyProfileActivity screen = Robolectric.buildActivity(CompanyProfileActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_company_name);
        String expected = AppTestSupport.post("user/company", "{}").getAsJsonObject("data").get("companyName").getAsString();
        // Only the name is awaited and the address is read right after, so the test expects both
        // fields to be filled together.
        AppTestSupport.waitFor(() -> expected.equals(name.getText().toString()));
        assertEquals(AppTestSupport.post("user/company", "{}").getAsJsonObject("data").get("address").getAsString(),
                ((TextView) screen.findViewById(R.id.tv_company_address)).getText().toString());
    }
}
