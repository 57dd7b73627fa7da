// Part of the backend stand-in: the object storage the app uploads images to, and the files served back.
package com.ralrivo.hy.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** Uploads (the OSS post form that v2/user/oss_token describes) and downloads of stored files. */
final class FileRoutes implements Areas.Area {
    @Override
    public void register(Router r, Store s) {
        // form fields: key (dir + "${filename}"), policy, OSSAccessKeyId, signature, name; the file in "file"
        r.post("oss", req -> {
            Req.Upload file = req.upload("file");
            if (file == null) throw Reply.fail(400, Codes.PARAM_ERROR, "file is required");
            String key = req.param("key", "${filename}").replace("${filename}", req.param("name", file.filename()));
            s.saveFile(key, file);
            return Reply.done();
        });
        // the seed's pictures: a plain square whose colour follows from the name
        r.get("img/{name}", req -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((req.param("name").hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return Reply.file("image/png", png.toByteArray());
        });
        r.get("oss/{dir}/{name}", req -> served(s, req.param("dir") + "/" + req.param("name")));
        r.get("oss/{name}", req -> served(s, req.param("name")));
    }

    private static Reply served(Store s, String name) {
        Req.Upload file = s.file(name);
        if (file == null) throw Reply.fail(404, Codes.NOT_FOUND, "no file " + name);
        return Reply.file(file.contentType(), file.data());
    }
}
