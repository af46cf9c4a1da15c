package sdk.core.util.data.task;

/** What a download from a web page asks for: its address, its title and how the system may fetch it. */
public class DownloadInfo {
    public int allowedNetworks;
    public int visibility;
    public int mediaScannable;
    public int destination;
    public String title;
    public String fileUrl;
}
