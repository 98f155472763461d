// Replacement of the maker's library (not served): an in-memory sign-in stand-in whose answers
// arrive off the main thread as EventBus events.
package com.dravetix.net.net;

import com.dravetix.net.net.event.AutoLoginEvent;
import com.dravetix.net.net.event.DeleteUserEvent;
import com.dravetix.net.net.event.MergeFeatureEvent;
import com.dravetix.net.net.event.RegisterLoginEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class InterfaceManager {

    public static class LoginInterface {
        /** Accounts by user name, holding their passwords. */
        private static final Map<String, String> ACCOUNTS = new HashMap<>();

        public static void Login(String name, String password) {
            AppExecutors.runNetworkIO(() -> {
                String error = login(name, password);
                EventBus.getDefault().post(new AutoLoginEvent(error == null, error == null ? "登录成功" : error));
            });
        }

        public static void registerLogin2(String name, String password) {
            AppExecutors.runNetworkIO(() -> {
                String error = register(name, password);
                EventBus.getDefault().post(new RegisterLoginEvent(error == null, error == null ? "注册成功" : error));
            });
        }

        /** Deletes the logged-in account once its password is confirmed. */
        public static void layoutAccount(String password) {
            AppExecutors.runNetworkIO(() -> {
                String error = delete(password);
                EventBus.getDefault().post(new DeleteUserEvent(error == null, error == null ? "注销成功" : error));
            });
        }

        /** Billing answers unpaid, so no order ever merges a feature. */
        public static void mergeFeatureFromOrder(String orderNo) {
            AppExecutors.runNetworkIO(() ->
                    EventBus.getDefault().post(new MergeFeatureEvent(false, "订单不存在或未支付")));
        }

        /** Each returns null on success, else the error message. */
        private static synchronized String login(String name, String password) {
            String stored = ACCOUNTS.get(name);
            if (stored == null) {
                return "用户不存在";
            }
            if (!stored.equals(password)) {
                return "密码错误";
            }
            CacheUtils.setUser(name);
            return null;
        }

        private static synchronized String register(String name, String password) {
            if (ACCOUNTS.containsKey(name)) {
                return "用户名已存在";
            }
            ACCOUNTS.put(name, password);
            CacheUtils.setUser(name);
            return null;
        }

        private static synchronized String delete(String password) {
            String name = CacheUtils.getUserPassword().getUserName();
            if (name == null || !ACCOUNTS.containsKey(name)) {
                return "请先登录";
            }
            if (!ACCOUNTS.get(name).equals(password)) {
                return "密码错误";
            }
            ACCOUNTS.remove(name);
            CacheUtils.setUser(null);
            return null;
        }
    }
}
