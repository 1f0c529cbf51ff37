/*
 * Keeps the list of locally remembered accounts, newest first, and mirrors it to one encrypted
 * line in a file under the external game directory. The constructor decides whether storage is
 * usable, builds the file path, creates its folder and loads the list once. saveAccount and
 * removeAccount rebuild the in-memory list, then rewrite the file as a JSON array encrypted with
 * the init config's secret key. A decryption failure, or removing the last account, deletes the
 * file and nulls the list, and the getters treat a null list as empty. All file access is
 * serialized on one static lock shared by every instance.
 */
package com.ew.intl.logic;

import android.content.Context;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.InitData;
import com.ew.intl.data.Constants;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.GcmCryptoUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PermissionUtil;
import com.ew.intl.util.StringUtils;
import com.lorneren.util.permission.PermissionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountStore {

    private static final String TAG = LogUtils.buildTag("AccountStore");

    private Context context;
    private List<AccountInfo> accounts;
    private File file;
    private boolean storageEnabled;

    /**
     * Static, so separate AccountStore instances writing the same path still take turns.
     */
    private static final byte[] LOCK = new byte[0];

    public AccountStore(Context context) {
        // When storage is not enabled, reads return null and writes and deletes are skipped, so
        // accounts then live only in memory for this instance.
        storageEnabled = PermissionHelper.isPermissionGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) || PermissionUtil.isStorageAccessible(context);
        boolean isDebug = DataManager.getInstance().getGlobalData(context).isDebug();
        // The package name is appended directly to the directory string: for package "a.b" the
        // file is that directory followed by "a.b/ewrcds.sys", or "a.b/ewrcdsdebug.sys" in debug
        // builds.
        file = new File(Constants.PathUtil.getExternalIyaGameDir(context)
                + context.getPackageName()
                + ((isDebug ? "/ewrcdsdebug.sys" : "/ewrcds.sys")));
        this.context = context.getApplicationContext();
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Loaded once here; later changes made to the file by others are not re-read.
        this.accounts = loadAccounts();
    }

    private static final int MAX_ACCOUNTS = 30;

    /**
     * Returns null until init data exists. A null or empty key makes decryptAccounts and
     * encryptAccounts return null, so nothing is loaded or written before initialization.
     */
    private String getCryptoKey() {
        InitData info = DataManager.getInstance().getInitData(context);
        if (info == null) {
            return null;
        }
        return DataManager.getInstance().getInitConfig(context).getSecretKey();
    }

    private List<AccountInfo> loadAccounts() {
        List<AccountInfo> accountList = null;

        if (file.exists() && file.isFile() && file.canRead()) {
            String exist = readFile(file);
            accountList = decryptAccounts(exist);
        }
        // A missing or unreadable file, or a failed decryption, yields an empty list instead of
        // null.
        return accountList == null ? new ArrayList<AccountInfo>() : accountList;
    }

    /**
     * Moves the account to the front, dropping any older entry with the same openId. Example:
     * stored [B, A, C] and saving A' gives [A', B, C], which is then written to the file.
     */
    public void saveAccount(AccountInfo miniAccount) {
        if (miniAccount == null) {
            return;
        }
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        List<AccountInfo> temp = new ArrayList<>();
        String openId = miniAccount.getOpenId();
        // Accounts without an openId cannot be de-duplicated or looked up, so they are ignored.
        if (StringUtils.isEmpty((CharSequence) openId)) {
            return;
        }
        // 如果存在相同的mini id，则删除原先的记录
        for (int i = 0; i < accounts.size() && i < MAX_ACCOUNTS; i++) {
            AccountInfo account = accounts.get(i);
            if (openId.equals(account.getOpenId())) {
                continue;
            }
            temp.add(account);
        }
        // 添加记录到首位
        temp.add(0, miniAccount);
        accounts = temp;

        saveAccounts(temp);
    }

    public void clear() {
        reset();
    }

    public List<AccountInfo> getAccounts() {
        if (accounts == null) {
            return new ArrayList<>();
        }
        // Returns a copy so callers cannot change the stored list or its order.
        return new ArrayList<>(accounts);
    }

    /**
     * Linear scan that returns the first entry whose openId matches exactly, or null.
     */
    public AccountInfo getAccountByOpenId(String openId) {
        LogUtils.verbose(TAG, "getAccountInfo() called with: openId = [" + openId + "]");
        if (StringUtils.isEmpty((CharSequence) openId) || accounts == null || accounts.isEmpty()) {
            return null;
        }
        for (AccountInfo account : accounts) {
            if (account.getOpenId().equals(openId)) {
                return account;
            }
        }
        return null;
    }

    private void saveAccounts(List<AccountInfo> accounts) {
        String enc = encryptAccounts(accounts);
        writeFile(enc, file);
    }

    public void removeAccount(String openId) {
        if (StringUtils.isEmpty((CharSequence) openId) || accounts == null) {
            return;
        }
        List<AccountInfo> temp = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo oldAccount = accounts.get(i);
            if (oldAccount.getOpenId().equals(openId)) {
                continue;
            }
            temp.add(oldAccount);
        }
        accounts = temp;
        // An empty list is handled by deleting the file: encryptAccounts returns null for an empty
        // list and writeFile skips blank data, so saving would leave the old accounts on disk.
        if (temp.isEmpty()) {
            reset();
        } else {
            saveAccounts(temp);
        }
    }

    /**
     * Turns the file line into accounts: decrypts it with the secret key, parses a JSON array and
     * keeps every entry that AccountInfo.fromJson does not reject.
     */
    private List<AccountInfo> decryptAccounts(String encryptedAll) {
        if (StringUtils.isEmpty((CharSequence) encryptedAll) || StringUtils.isEmpty((CharSequence) getCryptoKey())) {
            return null;
        }

        try {
            List<AccountInfo> accounts = new ArrayList<>();

            String rawAll = CryptoUtils.decrypt(encryptedAll, getCryptoKey());
            LogUtils.verbose(TAG, "decryptAll");
            JSONArray jsonArray = new JSONArray(rawAll);
            if (jsonArray.length() == 0) {
                return accounts;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AccountInfo info = AccountInfo.fromJson(jsonObject);
                if (info != null) {
                    accounts.add(info);
                }
            }
            return accounts;
        } catch (Exception e) {
            LogUtils.debug(TAG, "decryptAll error: ", e);
            reset();
        }
        return null;
    }

    /**
     * Index 0 is the most recent because saveAccount always inserts at the front.
     */
    public AccountInfo getLatestAccount() {
        if (accounts == null || accounts.isEmpty()) {
            return null;
        } else {
            return accounts.get(0);
        }
    }

    public AccountInfo getAccountInfo() {
        return getLatestAccount();
    }

    /**
     * Serializes each account with toJson, skipping null results, and encrypts the JSON array
     * text. Returns null on an empty list, a missing key or any exception.
     */
    private String encryptAccounts(List<AccountInfo> accounts) {
        if (accounts == null || accounts.isEmpty() || StringUtils.isEmpty((CharSequence) getCryptoKey())) {
            return null;
        }

        try {
            JSONArray jsonArray = new JSONArray();
            for (AccountInfo account : accounts) {
                JSONObject jsonData = account.toJson();
                if (jsonData != null) {
                    jsonArray.put(jsonData);
                }
            }
            String raw = jsonArray.toString();
            return CryptoUtils.encrypt(raw, getCryptoKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries GCM decryption keyed by the current user id first and falls back to the older scheme
     * with the secret key when that yields an empty result.
     */
    private String decryptContent(String content) {
        String text = GcmCryptoUtils.decrypt(content, SdkUtils.getCurrentUserId());
        if (StringUtils.isEmpty((CharSequence) text)) {
            LogUtils.error(TAG, "gcm dec failed, try old dec");
            text = CryptoUtils.decryptOld(content, getCryptoKey());
        } else {
            LogUtils.error(TAG, "gcm dec success");
        }
        return text;
    }

    /**
     * Reads only the first line, which matches writeFile storing the ciphertext followed by one
     * newline. Returns null when storage is disabled, the file is missing or an IOException
     * occurs.
     */
    private String readFile(File file) {

        if (!storageEnabled || file == null || !file.exists()) {
            return null;
        }
        String result = null;

        synchronized (LOCK) {
            String buffer;

            try (FileInputStream fin = new FileInputStream(file)) {
                InputStreamReader isr = new InputStreamReader(fin);
                BufferedReader br = new BufferedReader(isr);
                buffer = br.readLine();
                br.close();
                fin.close();
                isr.close();
                result = buffer;

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * Overwrites the file (append is false) and returns true only when the write and close
     * finished without an exception.
     */
    private boolean writeFile(String data, File path) {
        if (!storageEnabled || StringUtils.isBlank(data) || path == null) {
            return false;
        }
        boolean writeResult = false;

        synchronized (LOCK) {
            // Creates the missing folders and file first; a failure here is only printed, and the
            // FileWriter below still attempts the write.
            if (!path.exists()) {
                try {
                    if (path.getParentFile() != null && !path.getParentFile().exists()) {
                        path.getParentFile().mkdirs();
                    }
                    path.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try (FileWriter fw = new FileWriter(path, false)) {
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(data);
                bw.newLine();
                bw.close();
                fw.close();

                writeResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return writeResult;
    }

    /**
     * Copies in 1024-byte chunks under the shared lock, so it cannot interleave with reads or
     * writes of the account file.
     */
    private void copyFile(File sourceFile, File targetFile) {
        if (!storageEnabled || sourceFile == null || !sourceFile.exists() || targetFile == null) {
            return;
        }
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        synchronized (LOCK) {
            try {
                FileInputStream fileInputStream = new FileInputStream(sourceFile);
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                byte[] bytes = new byte[1024];
                int c;
                while ((c = fileInputStream.read(bytes)) > 0) {
                    fileOutputStream.write(bytes, 0, c);
                }
                fileInputStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the file only when storage is enabled, but always nulls the in-memory list.
     */
    private void reset() {
        if (storageEnabled) {
            if (file != null && file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.accounts = null;
    }
}
