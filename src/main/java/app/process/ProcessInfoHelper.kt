/*
 * Builds ProcessDetails records for this app's processes and keeps no state of its own.
 * getRunningProcesses asks ActivityManager for the running processes, keeps those whose uid equals
 * the app's uid, and marks as main the one whose name equals the application's process name.
 * getCurrentProcess looks up the calling pid in that list. If the pid is absent, it builds a
 * fallback from the private processName property. All records go through build.
 */
package app.process

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.CrashReport.Session.Event.App.ProcessDetails

object ProcessInfoHelper {

    /**
     * Shorthand over build that always sets isMainProcess to false.
     */
    fun create(processName: String, pid: Int, importance: Int): ProcessDetails {
        return build(
            processName = processName,
            pid = pid,
            importance = importance,
            isMainProcess = false,
        )
    }

    /**
     * Only processName is required; pid and importance default to 0 and isMainProcess to false.
     */
    fun build(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isMainProcess: Boolean = false,
    ): ProcessDetails {
        return ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setMainProcess(isMainProcess)
            .build()
    }

    /**
     * 获取当前进程名称。
     *
     * @return 返回当前进程名称
     */
    private val processName: String
        get() {
            // Above TIRAMISU the name comes from Process.myProcessName. Otherwise it comes from
            // Application.getProcessName, with a null result replaced by an empty string.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                Process.myProcessName()
            } else {
                Application.getProcessName() ?: ""
            }
        }

    /**
     * 获取当前应用的全部进程
     *
     * @return 进程列表
     */
    fun getRunningProcesses(context: Context): List<ProcessDetails> {
        val appInfo = context.applicationInfo
        val appUid = appInfo.uid
        val mainProcessName = appInfo.processName

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A failed cast, a null manager or a null process list all become an empty list, so the
        // method returns an empty result instead of throwing.
        val processList = am?.runningAppProcesses ?: listOf<RunningAppProcessInfo>()
        // Main-process detection compares names exactly, so a process whose name adds a suffix to
        // the application's process name is not marked main.
        return processList
            .filterNotNull()
            .filter { it.uid == appUid }
            .map {
                build(
                    processName = it.processName,
                    pid = it.pid,
                    importance = it.importance,
                    isMainProcess = it.processName == mainProcessName,
                )
            }
    }

    /**
     * 获取当前进程信息。
     *
     * @return 当前进程信息
     */
    fun getCurrentProcess(context: Context): ProcessDetails {
        val myPid = Process.myPid()
        // When the pid is not found, for example because the list is empty, the fallback has
        // importance 0 and isMainProcess false, even in the main process.
        return getRunningProcesses(context).firstOrNull { it.pid == myPid }
            ?: build(
                processName = processName,
                pid = myPid,
                importance = 0,
                isMainProcess = false,
            )
    }

}
