/*
 * Models one content item: identifiers, descriptive text, thumbnail and screenshot URLs, media
 * flags, price flag, version, download locations, and local state such as paths, downloaded and
 * selected. The JSON constructor copies each present key into its field and derives format from
 * the bid prefix. writeToParcel and readFromParcel must list the fields in the same order and use
 * matching write and read calls. ContentCreator sends unparceling to the Parcel constructor, and
 * equality depends only on bid.
 */
package com.taldaro.container.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Content implements Parcelable {

    /**
     * Prefix checked on bid: a bid starting with it sets format to 1, and any other bid gives 0.
     */
    public static final String FORMAT_EPUB = "EPUB";

    public int categoryId;
    /**
     * Set to 1 or 0 from the bid prefix by the JSON constructor, or restored from a Parcel.
     */
    public int format;
    public String bid;
    public String savedPath;
    public String title;
    public String alternateTitle;
    public String author;
    public String description;
    public String listThumbnail;
    public String detailThumbnail;
    public String isbn;
    public String credit;
    public String size;
    public String billingId;
    public String version;
    public String localPath;

    public boolean downloaded;

    /**
     * Must equal screenshots.length whenever screenshots is set, because readFromParcel sizes the
     * array from this count and not from the stored array length.
     */
    public int screenshotCount = 0;
    public String[] screenshots;
    public boolean hasAudio = false;
    public boolean hasVideo = false;
    public boolean hasActivity = false;
    public boolean hasAnimation = false;
    public boolean isFree = false;
    public String updated;
    public String expiredDate;
    public String downloadUrl;

    public String sampleDownloadXml;
    public String sampleBid;
    public String sampleVersion;

    public boolean selected;
    public int groupId;
    public String type;

    /**
     * Sets categoryId to -1 and clears the flags. The other constructors leave categoryId at 0
     * when no id is supplied.
     */
    public Content() {
        this.categoryId = -1;
        this.isFree = false;
        this.downloaded = false;
        this.selected = false;
    }

    /**
     * Sets only bid, which is all that equals compares.
     */
    public Content(String bid) {
        this.bid = bid;
    }

    /**
     * Keys missing from json leave their fields at the values set above or in the declarations.
     */
    public Content(JSONObject json) {
        this.isFree = false;
        this.downloaded = false;
        try {
            if (json.has("category_id")) {
                this.categoryId = json.getInt("category_id");
            }

            if (json.has("bid")) {
                this.bid = json.getString("bid");
            }

            if (json.has("title")) {
                this.title = json.getString("title");
            }

            if (json.has("author")) {
                this.author = json.getString("author");
            }

            if (json.has("desc")) {
                this.description = json.getString("desc");
            }

            if (json.has("list_thumbnail")) {
                this.listThumbnail = json.getString("list_thumbnail");
            }

            if (json.has("detail_thumbnail")) {
                this.detailThumbnail = json.getString("detail_thumbnail");
            }

            if (json.has("isbn")) {
                this.isbn = json.getString("isbn");
            }

            if (json.has("size")) {
                this.size = json.getString("size");
            }

            if (json.has("credit")) {
                this.credit = json.getString("credit");
            }

            // A flag is true only for the string "1". getString coerces JSON numbers, so 1 and "1"
            // both give true, while "true" or "0" give false.
            if (json.has("has_audio")) {
                this.hasAudio = json.getString("has_audio").equals("1");
            }

            if (json.has("has_video")) {
                this.hasVideo = json.getString("has_video").equals("1");
            }

            if (json.has("has_activity")) {
                this.hasActivity = json.getString("has_activity").equals("1");
            }

            if (json.has("has_animation")) {
                this.hasAnimation = json.getString("has_animation").equals("1");
            }

            if (json.has("is_free")) {
                this.isFree = json.getString("is_free").equals("1");
            }

            if (json.has("updated")) {
                this.updated = json.getString("updated");
            }

            if (json.has("expired_date")) {
                this.expiredDate = json.getString("expired_date");
            }

            if (json.has("android_billing_id")) {
                this.billingId = json.getString("android_billing_id");
            }

            if (json.has("version")) {
                this.version = json.getString("version");
            }

            // JSON null values are skipped so the text "null" never becomes downloadUrl.
            if (json.has("download_xml") && !json.isNull("download_xml")) {
                this.downloadUrl = json.getString("download_xml");
            }

            // Checked after download_xml, so when both keys are present and non-null, download_url
            // wins.
            if (json.has("download_url") && !json.isNull("download_url")) {
                this.downloadUrl = json.getString("download_url");
            }

            // An empty array leaves screenshots null and screenshotCount 0. Three URLs give a
            // count of 3 and a three-slot array, which keeps the count and the length equal.
            if (json.has("screenshots") && !json.isNull("screenshots")) {
                JSONArray array = json.getJSONArray("screenshots");
                if (null != array && array.length() > 0) {
                    this.screenshotCount = array.length();
                    this.screenshots = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        this.screenshots[i] = array.getString(i);
                    }
                }
            }

            // Case-sensitive check: bid EPUB_001 gives format 1, and bid epub_001 or PDF_001 gives
            // 0.
            this.format = this.bid.startsWith(FORMAT_EPUB) ? 1 : 0;

            // getBoolean accepts a JSON boolean or the strings true and false. Any other value
            // throws JSONException, and the catch then leaves the sample fields, groupId and type
            // unset.
            if (json.has("selected")) {
                this.selected = json.getBoolean("selected");
            }

            if (json.has("sample_bid") && !json.isNull("sample_bid")) {
                this.sampleBid = json.getString("sample_bid");
            }

            if (json.has("sample_version") && !json.isNull("sample_version")) {
                this.sampleVersion = json.getString("sample_version");
            }

            if (json.has("sample_download_xml") && !json.isNull("sample_download_xml")) {
                this.sampleDownloadXml = json.getString("sample_download_xml");
            }

            // groupId stays 0 when the key is absent or null.
            if (json.has("group_id") && !json.isNull("group_id")) {
                this.groupId = json.getInt("group_id");
            }

            if (json.has("type") && !json.isNull("type")) {
                this.type = json.getString("type");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Content(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Content) {
            Content that = (Content) o;
            // Items are equal when their bids match; metadata and local state are ignored.
            return this.bid.equals(that.bid);
        }
        return false;
    }

    public void setLocalPath(String path) {
        this.localPath = path;
    }

    @SuppressWarnings("unused")
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @SuppressWarnings("unused")
    public void setSavedPath(String path) {
        this.savedPath = path;
    }

    public boolean getSelected() {
        return this.selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go through writeValue, which adds a type tag, so readFromParcel must read them with
     * readValue. Changing the call on one side only shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.categoryId);
        out.writeInt(this.format);
        out.writeString(this.bid);
        out.writeString(this.savedPath);
        out.writeString(this.title);
        out.writeString(this.alternateTitle);
        out.writeString(this.author);
        out.writeString(this.description);
        out.writeString(this.listThumbnail);
        out.writeString(this.detailThumbnail);
        out.writeString(this.isbn);
        out.writeString(this.credit);
        out.writeString(this.size);
        out.writeString(this.billingId);
        out.writeString(this.version);
        out.writeString(this.localPath);

        out.writeValue(this.downloaded);
        out.writeInt(this.screenshotCount);
        // writeStringArray writes the length, or -1 for null, and then the strings. The count
        // written just above tells the reader how to consume this block.
        out.writeStringArray(this.screenshots);

        out.writeValue(this.hasAudio);
        out.writeValue(this.hasVideo);
        out.writeValue(this.hasActivity);
        out.writeValue(this.hasAnimation);
        out.writeValue(this.isFree);
        out.writeString(this.updated);
        out.writeString(this.expiredDate);
        out.writeString(this.downloadUrl);

        out.writeString(this.sampleDownloadXml);
        out.writeString(this.sampleBid);
        out.writeString(this.sampleVersion);

        out.writeValue(this.selected);
        out.writeInt(this.groupId);
        out.writeString(this.type);
    }

    /**
     * Mirrors writeToParcel field for field. A new field needs its write and its read inserted at
     * the same position in both methods.
     */
    private void readFromParcel(Parcel in) {
        this.categoryId = in.readInt();
        this.format = in.readInt();
        this.bid = in.readString();
        this.savedPath = in.readString();
        this.title = in.readString();
        this.alternateTitle = in.readString();
        this.author = in.readString();
        this.description = in.readString();
        this.listThumbnail = in.readString();
        this.detailThumbnail = in.readString();
        this.isbn = in.readString();
        this.credit = in.readString();
        this.size = in.readString();
        this.billingId = in.readString();
        this.version = in.readString();
        this.localPath = in.readString();

        // readValue returns the Boolean boxed by writeValue, and the cast unboxes it into the
        // primitive field.
        this.downloaded = (Boolean) (in.readValue(getClass().getClassLoader()));

        this.screenshotCount = in.readInt();
        // For a count of 3, a three-slot array is allocated, and readStringArray reads the stored
        // length and fills the array. That stored length must equal the count, or readStringArray
        // throws.
        if (this.screenshotCount > 0) {
            this.screenshots = new String[this.screenshotCount];
            in.readStringArray(this.screenshots);
        } else {
            // Consume the length marker written for a null or empty array.
            in.readInt();
        }

        this.hasAudio = (Boolean) (in.readValue(getClass().getClassLoader()));
        this.hasVideo = (Boolean) (in.readValue(getClass().getClassLoader()));
        this.hasActivity = (Boolean) (in.readValue(getClass().getClassLoader()));
        this.hasAnimation = (Boolean) (in.readValue(getClass().getClassLoader()));
        this.isFree = (Boolean) (in.readValue(getClass().getClassLoader()));
        this.updated = in.readString();
        this.expiredDate = in.readString();
        this.downloadUrl = in.readString();

        this.sampleDownloadXml = in.readString();
        this.sampleBid = in.readString();
        this.sampleVersion = in.readString();

        // Read after the sample fields, which is the position it holds in writeToParcel.
        this.selected = (Boolean) (in.readValue(getClass().getClassLoader()));
        this.groupId = in.readInt();
        this.type = in.readString();
    }

    /**
     * Unparceling goes through ContentCreator, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<Content> CREATOR = new ContentCreator();
}
