package com.evvobex.driversleague;

import com.evvobex.driversleague.home.HomeActivity;

import org.junit.Test;

public class SmokeTest extends AppTest {
    @Test
    public void logsIn() {
        String phone = newPhone();
        user(phone, "abc123");
        HomeActivity home = loginAs(phone, "abc123");
        System.out.println("HOME " + texts(home.getWindow().getDecorView()));
        System.out.println("TOAST " + lastToast());
    }
}
